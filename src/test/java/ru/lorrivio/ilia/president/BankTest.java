/*
 * Drives the bank screen through its dialogs as a player would and checks the results in Player:
 * cash, account, loan, investment, insurance, fines and prison. Every test starts a normal-level
 * game at age 30 with 1000 cash. The base class's no-luck random makes every chance fail and every
 * pick the last, so sums and terms are fixed.
 */
package ru.lorrivio.ilia.president;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BankTest extends GameTestBase {

	/**
	 * tap waits past the main screen's double-tap pause; the bank is then built from the intent
	 * the main screen started.
	 */
	private BankActivity openBank() {
		tap(R.id.mBankBtn);
		return next(main, BankActivity.class);
	}

	/** Deposits or withdraws the sum through DepositDialog. */
	private static void deposit(BankActivity bank, EBankChoice choice, long sum) {
		// The bank's buttons use the choice's GetInt() as their view id.
		bank.findViewById(choice.GetInt()).performClick();
		DepositDialog dialog = next(bank, DepositDialog.class);
		type(dialog, R.id.mSumEdit, sum);
		dialog.findViewById(R.id.mDoDepositBtn).performClick();
		// Passes the dialog's result back to the bank, which applies it to Player.
		handBack(bank, dialog);
	}

	@Test
	public void depositAndWithdrawPayTheFee() {
		startGame(R.id.mNormalBtn, 30, 1000);
		BankActivity bank = openBank();
		deposit(bank, EBankChoice.DEPOSIT, 600);
		assertEquals(400, Player.Get().GetCash());
		assertEquals(570, Player.Get().GetBankMoney());
		deposit(bank, EBankChoice.WITHDRAW, 100);
		assertEquals(495, Player.Get().GetCash());
		assertEquals(470, Player.Get().GetBankMoney());
	}

	@Test
	public void loanTakenAndRepaid() {
		startGame(R.id.mNormalBtn, 30, 1000);
		BankActivity bank = openBank();
		bank.findViewById(EBankChoice.LOAN.GetInt()).performClick();
		LoanDialog dialog = next(bank, LoanDialog.class);
		type(dialog, R.id.mSumEdit, 2000);
		type(dialog, R.id.mTermEdit, 3);
		dialog.findViewById(R.id.mLoanBtn).performClick();
		handBack(bank, dialog);
		assertTrue(Player.Get().HasLoan());
		// The whole loan goes to cash: 1000 + 2000 = 3000.
		assertEquals(3000, Player.Get().GetCash());
		// Read before repaying, because paying off the loan clears it.
		long repay = Player.Get().GetLoan().GetRepay();
		bank.findViewById(EBankChoice.LOAN.GetInt()).performClick();
		OperationDialog pay = next(bank, OperationDialog.class);
		pay.findViewById(R.id.mOkBtn).performClick();
		handBack(bank, pay);
		assertFalse(Player.Get().HasLoan());
		assertEquals(3000 - repay, Player.Get().GetCash());
	}

	@Test
	public void investmentAndInsurance() {
		startGame(R.id.mNormalBtn, 30, 1000);
		Thing car = Player.Get().mThings[EThing.CAR.GetInt()];
		// The car is owned so that the insurance screen below can insure it.
		car.SetOwned(true);
		BankActivity bank = openBank();
		bank.findViewById(EBankChoice.INVESTMENT.GetInt()).performClick();
		InvestDialog invest = next(bank, InvestDialog.class);
		type(invest, R.id.mSumEdit, 300);
		invest.findViewById(R.id.mDoInvestBtn).performClick();
		handBack(bank, invest);
		assertEquals(300, Player.Get().GetInvest().GetSum());
		assertEquals(700, Player.Get().GetCash());
		// Once an investment is made, the bank no longer shows its button.
		assertEquals(null, bank.findViewById(EBankChoice.INVESTMENT.GetInt()));

		bank.findViewById(EBankChoice.INSURANCE.GetInt()).performClick();
		InsuranceActivity insurance = next(bank, InsuranceActivity.class);
		// Insurance rows use the thing's GetInt() OR INSURE_MASK as their view id.
		insurance.findViewById(EThing.CAR.GetInt() | GameParams.INSURE_MASK).performClick();
		InsureDialog insure = next(insurance, InsureDialog.class);
		type(insure, R.id.mSumEdit, 200);
		insure.findViewById(R.id.mDoInsureBtn).performClick();
		handBack(insurance, insure);
		assertTrue(car.IsInsured());
		assertEquals(200, car.GetInsureSum());
		// Cash is still 700 after insuring for 200.
		assertEquals(700, Player.Get().GetCash());
	}

	@Test
	public void adCampaignPaysTheReward() {
		startGame(R.id.mNormalBtn, 30, 1000);
		BankActivity bank = openBank();
		bank.findViewById(EBankChoice.ADV.GetInt()).performClick();
		assertEquals(6000, Player.Get().GetCash());
		assertEquals(Something.S(R.string._earned5000), lastMessage());
		assertTrue(bank.isFinishing());
		assertTrue(main.IsAdvReady());
	}

	@Test
	public void shortDepositIsFinedFromCashThenFromPossessions() {
		startGame(R.id.mNormalBtn, 30, 1000);
		BankActivity bank = openBank();
		// Depositing 1300 with only 1000 cash puts nothing in the account and leaves 700 cash.
		deposit(bank, EBankChoice.DEPOSIT, 1300);
		assertEquals(700, Player.Get().GetCash());
		assertEquals(0, Player.Get().GetBankMoney());

		Player.Get().mShares[EShare.IBM.GetInt()].SetCount(100);
		long shares = Player.Get().GetSharesValue();
		// Fining 900 against 700 cash leaves 200 to raise. The expected cash of shares / 2 - 200
		// shows the shares selling at half their value, with the surplus going to cash.
		Player.Get().Penalty("", 700 + 200, main, null);
		assertEquals(shares / 2 - 200, Player.Get().GetCash());
		assertEquals(0, Player.Get().GetSharesValue());
		assertTrue(lastMessage().contains(Something.S(R.string._massSell).substring(0, 20)));
	}

	@Test
	public void unpaidFineEndsInPrisonAndRelease() {
		startGame(R.id.mNormalBtn, 30, 1000);
		BankActivity bank = openBank();
		// A deposit far beyond cash ends in prison. With no luck the term is MAX_PRISON_TERM, so
		// the release year is 1 + MAX_PRISON_TERM.
		deposit(bank, EBankChoice.DEPOSIT, 5000);
		assertEquals(0, Player.Get().GetCash());
		int out = 1 + GameParams.MAX_PRISON_TERM;
		assertTrue(lastMessage().contains(Integer.toString(out)));
		press(YES);
		PrisonActivity prison = next(main, PrisonActivity.class);
		// Each chronometer tick serves one year. Reaching age 50 from a start of 30 ties this test
		// to a 20-year term.
		for (int i = 0; i < GameParams.MAX_PRISON_TERM; i++)
			prison.onChronometerTick(prison.findViewById(R.id.chronometer));
		assertEquals(out, Player.Get().GetYear());
		assertEquals(50, Player.Get().GetAge());
		long salary = GameParams.PRISON_YEAR_SALARY * GameParams.MAX_PRISON_TERM;
		// Release cash lies between the salary plus 80% of the after-jail sum and the salary plus
		// the whole sum.
		assertTrue(Player.Get().GetCash() > salary + GameParams.GetAfterJailSum() * 8 / 10);
		assertTrue(Player.Get().GetCash() <= salary + GameParams.GetAfterJailSum());
		press(YES);
		assertTrue(prison.isFinishing());
	}

	@Test
	public void dialogsRejectEmptyAndOutOfRangeInput() {
		startGame(R.id.mNormalBtn, 30, 1000);
		Player.Get().mThings[EThing.CAR.GetInt()].SetOwned(true);
		BankActivity bank = openBank();
		// Confirming an empty deposit changes nothing.
		bank.findViewById(EBankChoice.DEPOSIT.GetInt()).performClick();
		DepositDialog deposit = next(bank, DepositDialog.class);
		deposit.findViewById(R.id.mDoDepositBtn).performClick();
		handBack(bank, deposit);
		assertEquals(1000, Player.Get().GetCash());

		bank.findViewById(EBankChoice.LOAN.GetInt()).performClick();
		LoanDialog loan = next(bank, LoanDialog.class);
		// A term of 6 shows the maximum of 5, and the loan button then keeps the dialog open; a
		// sum of 99 is refused the same way.
		type(loan, R.id.mTermEdit, 6);
		assertEquals(String.format(Something.S(R.string._justSaid), 5), text(loan, R.id.mLoanInfoText));
		loan.findViewById(R.id.mLoanBtn).performClick();
		assertFalse(loan.isFinishing());
		type(loan, R.id.mTermEdit, 5);
		type(loan, R.id.mSumEdit, 99);
		loan.findViewById(R.id.mLoanBtn).performClick();
		assertFalse(loan.isFinishing());

		bank.findViewById(EBankChoice.INSURANCE.GetInt()).performClick();
		InsuranceActivity insurance = next(bank, InsuranceActivity.class);
		insurance.findViewById(EThing.CAR.GetInt() | GameParams.INSURE_MASK).performClick();
		InsureDialog insure = next(insurance, InsureDialog.class);
		long max = Player.Get().mThings[EThing.CAR.GetInt()].GetMaxInsureSum();
		// A sum one above the maximum, with a zero time, is refused in a _wrongData dialog that
		// names the upper bound.
		type(insure, R.id.mSumEdit, max + 1);
		type(insure, R.id.mTimeEdit, 0);
		insure.findViewById(R.id.mDoInsureBtn).performClick();
		assertFalse(insure.isFinishing());
		assertEquals(Something.S(R.string._wrongData), org.robolectric.Shadows.shadowOf(lastDialog()).getTitle().toString());
		assertTrue(lastMessage().contains(" to " + max));
	}
}
