/*
 * Trades IBM shares on the market screen and checks Player's rules for cash, holdings and buy and
 * sell limits. A second test checks the staff accident that can take the place of opening the
 * market.
 */
package ru.lorrivio.ilia.president;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MarketTest extends GameTestBase {

	private MarketActivity market;

	/** Opens the market's BuySellDialog for IBM, enters the quantity and confirms it. */
	private BuySellDialog trade(int op, long quantity) {
		// Market rows use the share's GetInt() OR the buy or sell mask as their view id. A refused
		// trade keeps the dialog open, so only a finished dialog is handed back.
		market.findViewById(EShare.IBM.GetInt() | op).performClick();
		BuySellDialog dialog = next(market, BuySellDialog.class);
		type(dialog, R.id.mEditBox, quantity);
		dialog.findViewById(R.id.mOkBtn).performClick();
		if (dialog.isFinishing())
			handBack(market, dialog);
		return dialog;
	}

	@Test
	public void buyAndSellSharesWithinCashHoldingsAndLimits() {
		startGame(R.id.mNormalBtn, 30, 1000);
		Player.Get().mPersonnel[EPersonnel.MAKLER.GetInt()].SetOwned(true);
		tap(R.id.mMarketBtn);
		market = next(main, MarketActivity.class);
		Share ibm = Player.Get().mShares[EShare.IBM.GetInt()];
		long price = ibm.GetPrice();
		long buyLimit = ibm.GetBuyLimit();

		// One share more than 1000 cash can buy is refused with _notenoughcash.
		trade(GameParams.BUY_MASK, 1000 / price + 1);
		assertEquals(0, ibm.GetCount());
		assertEquals(Something.S(R.string._notenoughcash), lastMessage());

		Player.Get().SetCash(1000000);
		trade(GameParams.BUY_MASK, buyLimit + 1);
		assertEquals(0, ibm.GetCount());
		trade(GameParams.BUY_MASK, 10);
		assertEquals(10, ibm.GetCount());
		assertEquals(1000000 - 10 * price, Player.Get().GetCash());
		// Buying lowers the remaining buy limit by the amount bought.
		assertEquals(buyLimit - 10, ibm.GetBuyLimit());

		trade(GameParams.SELL_MASK, 11);
		assertEquals(Something.S(R.string._notEnoughOwned), lastMessage());
		trade(GameParams.SELL_MASK, 4);
		assertEquals(6, ibm.GetCount());
		assertEquals(1000000 - 6 * price, Player.Get().GetCash());

		// Holding one share more than the sell limit and selling them all is refused, so the count
		// stays the same.
		ibm.SetCount(ibm.GetSellLimit() + 1);
		trade(GameParams.SELL_MASK, ibm.GetCount());
		assertEquals(ibm.GetSellLimit() + 1, ibm.GetCount());
		// A quantity of zero also leaves the dialog open.
		assertFalse(trade(GameParams.SELL_MASK, 0).isFinishing());
	}

	@Test
	public void staffAccidentStrikesOnlyWithoutTheStaffMember() {
		startGame(R.id.mNormalBtn, 30, 1000);
		Player.Get().SetCash(20000);
		// With every chance true, the first tap picks the broker accident: it charges 1000 and
		// starts no market. The second tap opens the market.
		chances(true);
		tap(R.id.mMarketBtn);
		assertEquals(19000, Player.Get().GetCash());
		assertEquals(String.format(Something.S(R.string._badDialNoBroker), 1000), lastMessage());
		assertEquals(null, shadowNext());

		tap(R.id.mMarketBtn);
		next(main, MarketActivity.class);

		// With a broker owned, CheckAccidents returns false and cash stays at 19000.
		Player.Get().mPersonnel[EPersonnel.MAKLER.GetInt()].SetOwned(true);
		assertFalse(Player.Get().CheckAccidents(main));
		assertEquals(19000, Player.Get().GetCash());
	}

	private Object shadowNext() {
		return org.robolectric.Shadows.shadowOf(main).peekNextStartedActivityForResult();
	}
}
