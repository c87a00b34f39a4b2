/*
 * Checks how a game begins and how it persists: the first start on the main screen, the intro's
 * age and money questions, the About menu item, saving to a slot and loading it back, and the
 * autosave read on the next start. Tests work through the main activity's views, its options menu
 * built into a RoboMenu and the dialogs each step opens. They then read the Player singleton and
 * GameParams for the result.
 */
package ru.lorrivio.ilia.president;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.fakes.RoboMenu;

public class StartTest extends GameTestBase {

	@Test
	public void firstStartShowsMainScreenAndNewGame() {
		// Hard level, age 30 and 900 cash are set here. The year counter starts at 1 and the year
		// progress bar runs to 100.
		startGame(R.id.mHardBtn, 30, 900);
		assertTrue(Player.Get().IsAlive());
		assertEquals(30, Player.Get().GetAge());
		assertEquals(900, Player.Get().GetCash());
		assertEquals(GameParams.HARD, GameParams.GetLevel());
		assertEquals("1", text(main, R.id.mYearText));
		assertEquals(100, ((ProgressBar) main.findViewById(R.id.mYearProgress)).getMax());
		assertEquals(Something.S(R.string._newGameCroger), lastMessage());
	}

	@Test
	public void introRejectsAgeAndMoneyOutOfRange() {
		// The intro opens on its own and asks for the level first, then two Next taps reach the
		// age question.
		startMain();
		IntroActivity intro = next(main, IntroActivity.class);
		LevelDialog level = next(intro, LevelDialog.class);
		level.findViewById(R.id.mNormalBtn).performClick();
		handBack(intro, level);
		intro.findViewById(R.id.mIntroNextBtn).performClick();
		intro.findViewById(R.id.mIntroNextBtn).performClick();
		// Ages 17 and 61 are refused and 60 is taken, so the accepted range ends at 60, and the
		// money question follows.
		answer(intro, 17);
		assertEquals(Something.S(R.string._notforchildren), text(intro, R.id.mIntroTextView));
		answer(intro, 61);
		assertEquals(Something.S(R.string._nomummies), text(intro, R.id.mIntroTextView));
		answer(intro, 60);
		assertEquals(Something.S(R.string._howmuchmoney), text(intro, R.id.mIntroTextView));
		// Money must lie between 200 and GetMaxStartMoney(). One above the maximum and 199 are
		// both refused and keep the intro open, while 200 finishes it.
		answer(intro, GameParams.GetMaxStartMoney() + 1);
		assertTrue(text(intro, R.id.mIntroTextView).startsWith("You don't have that much"));
		answer(intro, 199);
		assertTrue(text(intro, R.id.mIntroTextView).startsWith("That is too little"));
		assertFalse(intro.isFinishing());
		answer(intro, 200);
		assertTrue(intro.isFinishing());
		assertEquals(60, Player.Get().GetAge());
		assertEquals(200, Player.Get().GetCash());
	}

	@Test
	public void aboutShowsTheVersion() {
		startGame(R.id.mNormalBtn, 30, 1000);
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(R.id.menuAbout));
		assertTrue(lastMessage().contains("version 1.0"));
	}

	@Test
	public void saveToSlotAndLoadBackFieldForField() {
		// Every kind of state is altered before saving so that the load can be compared field by
		// field, including prices, dividends and income that the loaded player must reproduce.
		startGame(R.id.mEasyBtn, 25, 1000);
		Player p = Player.Get();
		p.SetCash(777);
		p.ChangeBankMoney(55);
		p.mThings[EThing.CAR.GetInt()].SetOwned(true);
		p.mThings[EThing.CAR.GetInt()].Insure(300, 4);
		p.mShares[EShare.BMW.GetInt()].SetCount(12);
		p.mPersonnel[EPersonnel.GUARD.GetInt()].SetOwned(true);
		p.GetLoan().Init(100, 2);
		p.GetInvest().Init(150, 3, 10);
		p.IncYear();
		RoboMenu menu = new RoboMenu(main);
		main.onCreateOptionsMenu(menu);
		main.onOptionsItemSelected(menu.findItem(R.id.menuSaveState));
		SaveLoadDialog save = next(main, SaveLoadDialog.class);
		// The same view id is clicked in the save and load dialogs, so the load reads the slot
		// just written.
		save.findViewById(0x40000 | 3).performClick();
		handBack(main, save);

		// The live state is spoiled after saving so that only a real load can bring it back.
		// Opening the load dialog alone leaves the level HARD, and an unused slot has no view.
		GameParams.SetLevel(GameParams.HARD);
		p.SetCash(1);
		p.mThings[EThing.CAR.GetInt()].SetOwned(false);
		main.onOptionsItemSelected(menu.findItem(R.id.menuLoadState));
		SaveLoadDialog load = next(main, SaveLoadDialog.class);
		assertEquals(GameParams.HARD, GameParams.GetLevel());
		assertEquals(null, load.findViewById(0x40000 | 2));
		load.findViewById(0x40000 | 3).performClick();
		handBack(main, load);

		Player q = Player.Get();
		// Loading builds a new Player instance and restores the level to EASY. The IncYear before
		// saving made the age 26 and the year 2.
		assertTrue(q != p);
		assertEquals(GameParams.EASY, GameParams.GetLevel());
		assertEquals(777, q.GetCash());
		assertEquals(55, q.GetBankMoney());
		assertEquals(26, q.GetAge());
		assertEquals(2, q.GetYear());
		assertEquals(Something.S(R.string._rank1), q.GetRankName());
		assertTrue(q.IsAlive());
		assertEquals(300, q.mThings[EThing.CAR.GetInt()].GetInsureSum());
		assertEquals(p.mThings[EThing.CAR.GetInt()].GetPrice(), q.mThings[EThing.CAR.GetInt()].GetPrice());
		assertEquals(12, q.mShares[EShare.BMW.GetInt()].GetCount());
		assertEquals(p.mShares[EShare.BMW.GetInt()].GetDividends(), q.mShares[EShare.BMW.GetInt()].GetDividends());
		assertEquals(p.mProperty[EProperty.BAR.GetInt()].Income(), q.mProperty[EProperty.BAR.GetInt()].Income());
		assertTrue(q.mPersonnel[EPersonnel.GUARD.GetInt()].IsOwned());
		assertEquals(100, q.GetLoan().GetLeft());
		assertEquals(150, q.GetInvest().GetSum());
	}

	@Test
	public void autosaveIsLoadedOnTheNextStart() {
		startGame(R.id.mNormalBtn, 40, 1500);
		Player.Get().SetCash(4321);
		// Taking the activity through pause, stop and destroy saves the game. Cash is then zeroed,
		// so the restart must read 4321 and age 40 from the save.
		mainController.pause().stop().destroy();
		Player.Get().SetCash(0);
		startMain();
		assertEquals(4321, Player.Get().GetCash());
		assertEquals(40, Player.Get().GetAge());
	}
}
