/*
 * Drives the main screen's section buttons and checks that each section changes the player's
 * books: finances, property, personnel, business and fun. Each test starts a normal-level game at
 * age 30 with 1000 cash, opens a section from the main activity and acts on items through their
 * views, whose ids combine the item's enum index with an operation mask. The operate helper covers
 * the shared buy, sell, hire and fire path, where every change goes through a confirming
 * OperationDialog. Assertions then read the Player singleton directly.
 */
package ru.lorrivio.ilia.president;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

public class SectionsTest extends GameTestBase {

	/** Taps an item's operation button, confirms the OperationDialog and returns to the screen. */
	private static void operate(Activity screen, int id) {
		screen.findViewById(id).performClick();
		OperationDialog dialog = next(screen, OperationDialog.class);
		dialog.findViewById(R.id.mOkBtn).performClick();
		handBack(screen, dialog);
	}

	@Test
	public void financesListTheFiguresAndCloseOnTap() {
		startGame(R.id.mNormalBtn, 30, 1000);
		Player.Get().ChangeBankMoney(250);
		tap(R.id.mFinBtn);
		FinancesDialog fin = next(main, FinancesDialog.class);
		LinearLayout lines = fin.findViewById(R.id.mFinanceLayout);
		assertEquals(12, lines.getChildCount());
		assertEquals("Cash: $1000", ((TextView) lines.getChildAt(0)).getText().toString());
		// Capital is cash plus bank money: 1000 + 250 = 1250, so a change to either sum shows in
		// this line.
		assertEquals("Capital: $1250", ((TextView) lines.getChildAt(2)).getText().toString());
		lines.performClick();
		assertTrue(fin.isFinishing());
	}

	@Test
	public void propertyBuyThenSell() {
		startGame(R.id.mNormalBtn, 30, 1000);
		tap(R.id.mPrPropBtn);
		PropertyActivity property = next(main, PropertyActivity.class);
		Thing flat = Player.Get().mThings[EThing.FLAT.GetInt()];
		long price = flat.GetPrice();
		// The view id is the item's index OR'd with the action mask. Selling right after buying
		// restores cash to exactly 1000, so the sell price equals the buy price within one visit.
		operate(property, EThing.FLAT.GetInt() | GameParams.BUY_MASK);
		assertTrue(flat.IsOwned());
		assertEquals(1000 - price, Player.Get().GetCash());
		operate(property, EThing.FLAT.GetInt() | GameParams.SELL_MASK);
		assertFalse(flat.IsOwned());
		assertEquals(1000, Player.Get().GetCash());
		back(property);
		handBack(main, property);
		// Leaving the section counts as one action, and progress gains 100 / GetYearActionLength.
		// For example, a year of 10 actions gives 10.
		assertEquals(100 / GameParams.GetYearActionLength(), Player.Get().GetYearComplete());
	}

	@Test
	public void personnelHireAndFirePayAdvanceAndPenalty() {
		startGame(R.id.mNormalBtn, 30, 1000);
		Player.Get().SetCash(20000);
		tap(R.id.mPersBtn);
		PersonnelActivity personnel = next(main, PersonnelActivity.class);
		Personnel doctor = Player.Get().mPersonnel[EPersonnel.DOCTOR.GetInt()];
		long advance = doctor.GetPrepayment();
		operate(personnel, EPersonnel.DOCTOR.GetInt() | GameParams.HIRE_MASK);
		assertTrue(doctor.IsOwned());
		assertEquals(20000 - advance, Player.Get().GetCash());
		// Firing costs the prepayment as read after hiring. With an advance a and a penalty b,
		// cash ends at 20000 - a - b.
		long penalty = doctor.GetPrepayment();
		operate(personnel, EPersonnel.DOCTOR.GetInt() | GameParams.FIRE_MASK);
		assertFalse(doctor.IsOwned());
		assertEquals(20000 - advance - penalty, Player.Get().GetCash());
		assertEquals(Something.S(R.string._contractTerminated), lastMessage());
	}

	@Test
	public void businessJobAndBar() {
		startGame(R.id.mNormalBtn, 30, 1000);
		Player.Get().SetCash(10000);
		tap(R.id.mBusinessBtn);
		BusinessActivity business = next(main, BusinessActivity.class);
		operate(business, EProperty.WORK.GetInt() | GameParams.BUY_MASK);
		assertTrue(Player.Get().mProperty[EProperty.WORK.GetInt()].IsOwned());
		// Taking the job fills the year's progress by the work cost at once, and selling it later
		// sets progress back to 0.
		assertEquals(GameParams.GetWorkYearCost(), Player.Get().GetYearComplete());
		Property bar = Player.Get().mProperty[EProperty.BAR.GetInt()];
		operate(business, EProperty.BAR.GetInt() | GameParams.BUY_MASK);
		assertTrue(bar.IsOwned());
		assertEquals(10000 - bar.GetPrice(), Player.Get().GetCash());
		operate(business, EProperty.WORK.GetInt() | GameParams.SELL_MASK);
		assertEquals(0, Player.Get().GetYearComplete());
	}

	@Test
	public void funPaysTheCostAndWinsByChance() {
		startGame(R.id.mNormalBtn, 30, 1000);
		// With chances forced true the game is won, so cash becomes 1000 - cost + profit.
		chances(true);
		tap(R.id.mFunBtn);
		FunActivity fun = next(main, FunActivity.class);
		FunChoice cards = Player.Get().mFun[EFunChoice.PREFERENCE.GetInt()];
		fun.findViewById(EFunChoice.PREFERENCE.GetInt()).performClick();
		assertEquals(1000 - cards.GetCosts() + cards.GetProfit(), Player.Get().GetCash());
		chances(false);
		// The fun choices are recomputed so that the new chance setting applies, and a loss then
		// costs only the fee.
		Player.Get().RecalcFunChances();
		Player.Get().SetCash(1000);
		fun.findViewById(EFunChoice.PREFERENCE.GetInt()).performClick();
		assertEquals(1000 - cards.GetCosts(), Player.Get().GetCash());
		// With only 10 cash the click charges nothing and reports that there is not enough cash.
		Player.Get().SetCash(10);
		fun.findViewById(EFunChoice.PREFERENCE.GetInt()).performClick();
		assertEquals(10, Player.Get().GetCash());
		assertEquals(Something.S(R.string._notenoughcash), lastMessage());
	}
}
