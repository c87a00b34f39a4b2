package ru.lorrivio.ilia.president;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Random;

/**
 * Plays the app the way a player does: MainActivity built by Robolectric, buttons tapped, the
 * started screens built from their intents and their results handed back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {

	protected ActivityController<MainActivity> mainController;
	protected MainActivity main;

	@Before
	public void noLuck() {
		chances(false);
	}

	/** Every chance comes true and every pick is the first, or none does and every pick is the last. */
	protected static void chances(final boolean happen) {
		Something.sRandom = new Random() {
			@Override
			public int nextInt(int bound) {
				return happen ? 0 : bound - 1;
			}

			@Override
			public boolean nextBoolean() {
				return false;
			}
		};
	}

	protected static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Starts the app; with no autosave the new game intro is the next screen. */
	protected MainActivity startMain() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		mainController = Robolectric.buildActivity(MainActivity.class).setup();
		main = mainController.get();
		idle(300);
		return main;
	}

	/** Starts the app and plays the intro: level, age and money. */
	protected MainActivity startGame(int levelBtn, int age, long money) {
		startMain();
		IntroActivity intro = next(main, IntroActivity.class);
		LevelDialog level = next(intro, LevelDialog.class);
		level.findViewById(levelBtn).performClick();
		handBack(intro, level);
		intro.findViewById(R.id.mIntroNextBtn).performClick();
		intro.findViewById(R.id.mIntroNextBtn).performClick();
		answer(intro, age);
		answer(intro, money);
		handBack(main, intro);
		return main;
	}

	protected static void answer(IntroActivity intro, long value) {
		EditText edit = intro.findViewById(R.id.mIntroAgeEdit);
		edit.setText(Long.toString(value));
		edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
	}

	/** Builds the activity that the caller started last, checking its class. */
	protected static <T extends Activity> T next(Activity caller, Class<T> type) {
		Intent intent = shadowOf(caller).peekNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Hands the child's result back to the caller that started it. */
	protected static void handBack(Activity caller, Activity child) {
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		shadowOf(caller).getNextStartedActivity();
		shadowOf(caller).receiveResult(started.intent, shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** Taps a view of the main screen, past its double-tap pause. */
	protected void tap(int id) {
		idle(600);
		main.findViewById(id).performClick();
	}

	protected static void back(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	protected static void type(Activity activity, int id, long value) {
		((EditText) activity.findViewById(id)).setText(Long.toString(value));
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	protected static AlertDialog lastDialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String lastMessage() {
		return shadowOf(lastDialog()).getMessage().toString();
	}

	protected static void press(int which) {
		lastDialog().getButton(which).performClick();
		idle(10);
	}

	protected static final int YES = DialogInterface.BUTTON_POSITIVE;
}
