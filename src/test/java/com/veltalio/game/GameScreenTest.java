/*
 * Tries the controls shared by the game screens on the Oware activity: saving under a name,
 * loading and deleting saved games, speed, level, sound and going back. Each test starts a fresh
 * one-player screen and clicks through Screens, which also drains the main looper, then reads the
 * dialog shown last. Saved games are checked both in the dialogs and in the JSON array that
 * GameDialogs.readGameFile returns for the oware_games file.
 */
package com.veltalio.game;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.veltalio.oware.GameActivity;
import com.veltalio.oware.R;
import com.veltalio.oware.engine.Difficulty;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.veltalio.game.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The buttons and dialogs that every game screen shares, tried on the Oware screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class GameScreenTest {

	@Test
	public void saveTakesOnlyAGoodName() throws Exception {
		GameActivity screen = start(GameActivity.class, false);
		click(screen, R.id.saveButton);
		Dialog dialog = dialog();
		EditText name = (EditText) dialog.findViewById(R.id.saveGameText);
		// Each of these names leaves an error on the field and keeps the dialog open.
		for (String bad : new String[] {"", "Abcdefghij klmnopqrs", "Game 2"}) {
			name.setText(bad);
			click(dialog, R.id.save_button);
			assertNotNull(bad, name.getError());
			assertTrue(dialog.isShowing());
		}
		// Nothing has been saved yet, so reading the games file gives null.
		assertNull(GameDialogs.readGameFile(screen, "oware_games"));

		name.setText("First game");
		click(dialog, R.id.save_button);
		assertFalse(dialog.isShowing());
		JSONArray saved = GameDialogs.readGameFile(screen, "oware_games");
		// The good name closes the dialog and writes one entry whose gameName is that name.
		assertEquals(1, saved.length());
		assertEquals("First game", saved.getJSONObject(0).getString("gameName"));
	}

	@Test
	public void loadListsTheSavedGamesAndDeleteRemovesOne() throws Exception {
		GameActivity screen = start(GameActivity.class, false);
		saveAs(screen, "First game");
		// A move and the computer's reply make the second saved game differ from the first.
		tap(screen, 8);
		settle(screen);
		// clone keeps this board fixed while the game goes on.
		int[] second = screen.state.pits.clone();
		saveAs(screen, "Second game");

		// pickSaved checks only the named game, so delete_button removes "First game" and leaves
		// one entry.
		pickSaved(screen, "First game", R.id.delete_button);
		click(screen, R.id.loadButton);
		RadioGroup games = (RadioGroup) dialog().findViewById(R.id.radioGroupSelectLoad);
		assertEquals(1, games.getChildCount());
		dialog().dismiss();

		// A new game comes first, so the houses compared below can only come from loading.
		click(screen, R.id.newGameButton);
		pickSaved(screen, "Second game", R.id.load_button);
		assertArrayEquals(second, screen.state.pits);
	}

	@Test
	public void speedSetsTheAnimationAndThePause() {
		GameActivity screen = start(GameActivity.class, false);
		click(screen, R.id.speedButton);
		RadioGroup speeds = (RadioGroup) dialog().findViewById(R.id.radioGroupSelectSpeed);
		// Speed 2 is checked when the dialog first opens.
		assertEquals(R.id.radioButtonSpeed2, speeds.getCheckedRadioButtonId());

		// Checking a button applies the speed at once, before OK. Slow sets a 1400 ms pause and
		// 500 ms seed animation, and Fast sets 700 and 260.
		speeds.check(R.id.radioButtonSpeed1);
		assertEquals(Speed.SLOW, screen.getSpeed());
		assertEquals(1400, screen.delayMs);
		assertEquals(500, AnimatedSeed.duration.get());
		speeds.check(R.id.radioButtonSpeed3);
		assertEquals(Speed.FAST, screen.getSpeed());
		assertEquals(700, screen.delayMs);
		assertEquals(260, AnimatedSeed.duration.get());
		click(dialog(), R.id.ok_speed_button);
		assertFalse(dialog().isShowing());
	}

	@Test
	public void levelSetsTheComputersSearchDepth() {
		GameActivity screen = start(GameActivity.class, false);
		int[] buttons = {R.id.radioButtonLevel1, R.id.radioButtonLevel2, R.id.radioButtonLevel3,
				R.id.radioButtonLevel4, R.id.radioButtonLevel5};
		for (int i = 0; i < buttons.length; i++) {
			click(screen, R.id.levelButton);
			RadioGroup levels = (RadioGroup) dialog().findViewById(R.id.radioGroupSelectLevel);
			levels.check(buttons[i]);
			click(dialog(), R.id.ok_level_button);
			// The level buttons map in order onto the Difficulty constants, first to fifth.
			assertEquals(Difficulty.values()[i], screen.state.level);
		}
		click(screen, R.id.levelButton);
		RadioGroup levels = (RadioGroup) dialog().findViewById(R.id.radioGroupSelectLevel);
		// Reopening the dialog shows the last level chosen.
		assertEquals(R.id.radioButtonLevel5, levels.getCheckedRadioButtonId());
	}

	@Test
	public void theVolumeButtonTurnsTheSoundOffAndOn() {
		GameActivity screen = start(GameActivity.class, false);
		click(screen, R.id.volumeButton);
		assertFalse(screen.sound.isEnabled());
		// The button's background shows whether the sound is on or off.
		assertEquals(R.drawable.ic_volume_off,
				shadowOf(screen.findViewById(R.id.volumeButton).getBackground()).getCreatedFromResId());
		click(screen, R.id.volumeButton);
		assertTrue(screen.sound.isEnabled());
		assertEquals(R.drawable.ic_volume,
				shadowOf(screen.findViewById(R.id.volumeButton).getBackground()).getCreatedFromResId());
	}

	@Test
	public void backReturnsToTheIntro() {
		GameActivity screen = start(GameActivity.class, false);
		click(screen, R.id.backButton);
		assertTrue(screen.isFinishing());

		screen = start(GameActivity.class, false);
		// A back key press, down then up, finishes the screen in the same way as the back button.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}
}
