package ru.lorrivio.ilia.president;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;

import org.junit.Test;

public class StartTest extends GameTestBase {

	@Test
	public void firstStartShowsMainScreenAndNewGame() {
		startGame(R.id.mNormalBtn, 30, 1000);
		assertTrue(Player.Get().IsAlive());
		assertEquals(30, Player.Get().GetAge());
		assertEquals(1000, Player.Get().GetCash());
		assertEquals(GameParams.NORMAL, GameParams.GetLevel());
		assertEquals("1", text(main, R.id.mYearText));
		assertEquals(100, ((ProgressBar) main.findViewById(R.id.mYearProgress)).getMax());
	}
}
