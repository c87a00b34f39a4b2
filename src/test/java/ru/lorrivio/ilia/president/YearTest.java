/*
 * Checks what happens between years: the year-end dialog and its accounts, keeping state over a
 * rotation, fines, a loan and an investment falling due, elections up to the top rank, accidents
 * and death from old age. The endYear helper skips the rest of the year from the main screen and
 * answers the NewYearDialog, paying or refusing. Tests set up the Player singleton directly, force
 * random outcomes with chances, then check cash, year, age, rank and the last message.
 */
package ru.lorrivio.ilia.president;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.Shadows;

public class YearTest extends GameTestBase {

	/** Skips the rest of the year and answers the year-end dialog. */
	private NewYearDialog endYear(boolean pay) {
		tap(R.id.mSkipBtn);
		NewYearDialog dialog = next(main, NewYearDialog.class);
		dialog.findViewById(pay ? R.id.mPayBtn : R.id.mNotPayBtn).performClick();
		handBack(main, dialog);
		return dialog;
	}

	@Test
	public void skipEndsTheYearAndPayingKeepsTheBooks() {
		startGame(R.id.mNormalBtn, 30, 1000);
		Player p = Player.Get();
		p.mThings[EThing.FLAT.GetInt()].SetOwned(true);
		p.mProperty[EProperty.WORK.GetInt()].SetOwned(true);
		p.ChangeBankMoney(1000);
		// Consumption is negative for a cost, so upkeep is its positive amount.
		long upkeep = -p.mThings[EThing.FLAT.GetInt()].Consumption();
		long salary = p.mProperty[EProperty.WORK.GetInt()].Income();
		NewYearDialog dialog = endYear(true);
		assertTrue(text(dialog, R.id.mStatText).contains("Year: 1."));
		// Paying settles salary and flat upkeep in cash, while bank money grows from 1000 to 1020,
		// which is 2% for the year. Year and age both advance by one.
		assertEquals(1000 + salary - upkeep, p.GetCash());
		assertEquals(1020, p.GetBankMoney());
		assertEquals(2, p.GetYear());
		assertEquals(31, p.GetAge());
		assertEquals("2", text(main, R.id.mYearText));
		// The new year's progress starts at the work cost, because the job is still owned.
		assertEquals(GameParams.GetWorkYearCost(), p.GetYearComplete());
	}

	@Test
	public void rotationKeepsYearAndProgress() {
		startGame(R.id.mNormalBtn, 30, 1000);
		Player.Get().mProperty[EProperty.WORK.GetInt()].SetOwned(true);
		endYear(true);
		// recreate rebuilds the activity as a rotation does, so main must be fetched again. It
		// must still show year 2 and the work-cost progress.
		mainController.recreate();
		main = mainController.get();
		assertEquals("2", text(main, R.id.mYearText));
		assertEquals(GameParams.GetWorkYearCost(), ((ProgressBar) main.findViewById(R.id.mYearProgress)).getProgress());
	}

	@Test
	public void refusingToPayOrOwningNoHomeIsFined() {
		startGame(R.id.mNormalBtn, 30, 1000);
		Player p = Player.Get();
		p.mThings[EThing.FLAT.GetInt()].SetOwned(true);
		p.SetCash(10000);
		endYear(false);
		// Refusing to pay costs exactly MINIMUM_FINE.
		assertEquals(10000 - GameParams.MINIMUM_FINE, p.GetCash());
		assertTrue(lastMessage().startsWith(Something.S(R.string._refusePay)));

		p.mThings[EThing.FLAT.GetInt()].SetOwned(false);
		p.SetCash(10000);
		endYear(true);
		// Paying without any home is still fined, by more than 80% of MINIMUM_FINE.
		assertTrue(p.GetCash() < 10000 - GameParams.MINIMUM_FINE * 8 / 10);
		assertTrue(lastMessage().startsWith(Something.S(R.string._noHome)));
	}

	@Test
	public void loanAndInvestmentComeDue() {
		startGame(R.id.mNormalBtn, 30, 1000);
		Player p = Player.Get();
		p.mThings[EThing.FLAT.GetInt()].SetOwned(true);
		p.SetCash(10000);
		p.GetLoan().Init(2000, 1);
		p.GetInvest().Init(1000, 1, 10);
		// The year's costs are the flat's upkeep plus the loan interest, and the one-year loan is
		// then repaid in full, 2000.
		long costs = -p.mThings[EThing.FLAT.GetInt()].Consumption() + p.GetLoan().GetInterest();
		chances(true);
		endYear(true);
		assertFalse(p.HasLoan());
		assertEquals(String.format(Something.S(R.string._wasPayed), 2000), lastMessage());
		assertEquals(10000 - costs - 2000, p.GetCash());
		assertTrue(p.HasInvestment());
		// The due investment waits for an answer, and YES returns 1000 plus 10%, which is 1100.
		press(YES);
		assertFalse(p.HasInvestment());
		assertEquals(10000 - costs - 2000 + 1100, p.GetCash());
	}

	@Test
	public void electionsRefusedThenWonUpToPresident() {
		startGame(R.id.mNormalBtn, 30, 1000);
		Player p = Player.Get();
		tap(R.id.mPRBtn);
		// No elections are held in the first year. After one more year the message asks for more
		// before the player can stand.
		assertEquals(Something.S(R.string._noElections), lastMessage());
		p.IncYear();
		tap(R.id.mPRBtn);
		assertTrue(lastMessage().startsWith("To stand for the next rank"));

		chances(true);
		// Owning every business and holding 10,000,000 cash makes each election winnable. Each
		// pass raises the rank by exactly one and costs money, up to the last ERank.
		for (Property business : p.mProperty)
			business.SetOwned(true);
		for (int rank = 1; rank < ERank.values().length; rank++) {
			p.SetCash(10000000);
			tap(R.id.mPRBtn);
			press(YES);
			assertEquals(rank, p.GetRankOrdinal());
			assertTrue(p.GetCash() < 10000000);
		}
		// Reaching the top rank shows the win dialog, and OK starts the intro for a new game.
		OperationDialog won = next(main, OperationDialog.class);
		assertEquals(Something.S(R.string._winTitle), won.getTitle().toString());
		won.findViewById(R.id.mOkBtn).performClick();
		handBack(main, won);
		next(main, IntroActivity.class);
	}

	@Test
	public void lostElectionKeepsTheRank() {
		startGame(R.id.mNormalBtn, 30, 1000);
		Player p = Player.Get();
		p.IncYear();
		p.SetCash(200000);
		// With only the restaurant and 200000 cash the election is lost and the rank stays 0.
		p.mProperty[EProperty.RESTRAUNT.GetInt()].SetOwned(true);
		tap(R.id.mPRBtn);
		press(YES);
		assertEquals(0, p.GetRankOrdinal());
		assertEquals(Something.S(R.string._electionsLost), lastMessage());
	}

	@Test
	public void planeCrashKillsAtHardLevelAndDeathOffersANewGame() {
		startGame(R.id.mHardBtn, 30, 1000);
		Player.Get().mThings[EThing.AIRPLANE.GetInt()].SetOwned(true);
		// On the hard level an owned airplane plus a forced chance kills the player when the
		// property button is tapped. Cancel on the death dialog then closes the main screen.
		chances(true);
		tap(R.id.mPrPropBtn);
		assertFalse(Player.Get().IsAlive());
		OperationDialog die = next(main, OperationDialog.class);
		assertEquals(Something.S(R.string._planeAccident), die.getTitle().toString());
		die.findViewById(R.id.mCancelBtn).performClick();
		handBack(main, die);
		assertTrue(main.isFinishing());
	}

	@Test
	public void thingAccidentLosesTheThingAndPaysItsInsurance() {
		startGame(R.id.mHardBtn, 30, 1000);
		Thing car = Player.Get().mThings[EThing.CAR.GetInt()];
		car.SetOwned(true);
		car.Insure(500, 3);
		chances(true);
		tap(R.id.mPrPropBtn);
		assertFalse(car.IsOwned());
		// The accident takes the car and pays its insured 500 into cash, 1000 + 500, and no
		// property screen is started.
		assertEquals(1500, Player.Get().GetCash());
		assertEquals(null, Shadows.shadowOf(main).peekNextStartedActivity());
	}

	@Test
	public void oldAgeKillsSoonerWithoutADoctor() {
		startGame(R.id.mNormalBtn, 60, 1000);
		Player p = Player.Get();
		// With chances off, the nine years from age 60 through 69 all pass.
		chances(false);
		for (int i = 0; i < 9; i++)
			assertTrue(p.IncYear());
		// A generator whose nextInt always returns 4 makes the next IncYear fatal without a
		// doctor, while owning a doctor lets the same draw pass.
		Something.sRandom = new java.util.Random() {
			@Override
			public int nextInt(int bound) {
				return 4;
			}
		};
		assertFalse(p.IncYear());
		p.mPersonnel[EPersonnel.DOCTOR.GetInt()].SetOwned(true);
		assertTrue(p.IncYear());
	}
}
