package com.veltalio.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltalio.oware.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives a game screen in Robolectric as a player would: taps on houses, clicks on buttons and
 * dialogs, and runs the seed animation frames and the main looper until the screen is at rest.
 */
public final class Screens {

	/** Colours of the placeholder art in src/main/assets. */
	public static final int BOARD = 0xFF8D5B34, HOUSE = 0xFF3E2415, STORE = 0xFF1F3B4D;

	private Screens() {
	}

	/**
	 * Without the playerMode extra, the screen starts against the computer.
	 */
	public static <T extends Activity> T start(Class<T> type, boolean twoPlayer) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (twoPlayer) {
			intent.putExtra("playerMode", "twoplayer");
		}
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Fills a game's state with a position of its own. */
	public static <T extends GameState> T position(T state, int computerCaptures, int humanCaptures,
			boolean computerTurn, int... pits) {
		// The varargs array itself becomes the state's houses, not a copy, so callers pass one
		// value per house of that game.
		state.pits = pits;
		state.computerCaptures = computerCaptures;
		state.humanCaptures = humanCaptures;
		state.computerTurn = computerTurn;
		return state;
	}

	public static GameState state(Activity screen) {
		return ((GameController) screen).getState();
	}

	/** Touches the centre of a house on the board. */
	public static void tap(GameActivity2 screen, int house) {
		// housePoints are only known once the screen is laid out, so tap after start. A down event
		// alone is sent, and the tests rely on it to play the house.
		Point p = screen.housePoints[house];
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
	}

	/**
	 * Runs 40 ms frames until no seed moves, nothing waits on the main looper and the computer is
	 * not thinking or a dialog shows; the computer's search runs on a real background thread.
	 */
	public static void settle(Activity screen) throws InterruptedException {
		FrameCallback view = (FrameCallback) screen.findViewById(R.id.gameView);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		String thinking = screen.getString(R.string.comp_move);
		// 20000 frames of 40 ms give 800 s of looper time before the test fails.
		for (int frame = 0; frame < 20000; frame++) {
			view.update(40);
			looper.idleFor(Duration.ofMillis(40));
			// getNextScheduledTaskTime is zero only when nothing is queued. Any queued task, such
			// as the pause before the computer's reply, keeps the frames running.
			if (moving(state(screen)) || !looper.getNextScheduledTaskTime().isZero()) {
				continue;
			}
			Dialog dialog = dialog();
			// The latest dialog may be an old one that was closed, so only a showing one ends the
			// wait. While the thinking message shows and no dialog does, the search is still
			// running.
			if (!thinking.equals(text(screen, R.id.textMessage)) || dialog != null && dialog.isShowing()) {
				return;
			}
			// Real time for the background search to post its move, since the looper's clock does
			// not drive that thread.
			Thread.sleep(5);
		}
		fail("the game screen did not come to rest");
	}

	private static boolean moving(GameState state) {
		for (int i = 0; i < state.pits.length; i++) {
			for (AnimatedSeed seed : state.movingSeeds.get(i)) {
				if (seed.running) {
					return true;
				}
			}
		}
		// Seeds flying to either store count as moving too.
		for (AnimatedSeed seed : state.leftCaptures) {
			if (seed.running) {
				return true;
			}
		}
		for (AnimatedSeed seed : state.rightCaptures) {
			if (seed.running) {
				return true;
			}
		}
		return false;
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	public static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Checks that each house label shows its count and the store labels the captures. */
	public static void assertBoardShows(Activity screen, int[] pits, int computerCaptures, int humanCaptures) {
		for (int i = 0; i < pits.length; i++) {
			// House labels are found by the names textHouse0, textHouse1 and so on, so every
			// game's layout needs one per house.
			int id = screen.getResources().getIdentifier("textHouse" + i, "id", screen.getPackageName());
			assertEquals("house " + i, Integer.toString(pits[i]), text(screen, id));
		}
		assertEquals(Integer.toString(computerCaptures), text(screen, R.id.textHouseComp));
		assertEquals(Integer.toString(humanCaptures), text(screen, R.id.textHouseHum));
	}

	/** Checks that each house holds as many seeds on screen as its count. */
	public static void assertSeedsShow(Activity screen, int[] pits) {
		for (int i = 0; i < pits.length; i++) {
			assertEquals("seeds in house " + i, pits[i], state(screen).movingSeeds.get(i).size());
		}
	}

	/**
	 * Draws the game view through its FrameCallback onto a bitmap, as RenderThread does, and
	 * checks that the board, houses, stores and seeds show.
	 */
	public static void assertBoardDrawn(Activity screen) {
		View view = screen.findViewById(R.id.gameView);
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		((FrameCallback) view).render(new Canvas(bitmap));
		int board = 0, house = 0, store = 0, other = 0;
		// Every second pixel in each direction, a quarter of them, is enough to find each colour.
		// Only exact matches count, so blended edges fall into other, along with the seeds.
		for (int y = 0; y < bitmap.getHeight(); y += 2) {
			for (int x = 0; x < bitmap.getWidth(); x += 2) {
				int pixel = bitmap.getPixel(x, y);
				if (pixel == BOARD) board++;
				else if (pixel == HOUSE) house++;
				else if (pixel == STORE) store++;
				else other++;
			}
		}
		assertTrue(board > 0 && house > 0 && store > 0 && other > 0);
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Runs what the click posted, such as showing a dialog, before the caller looks for it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static Dialog dialog() {
		// The most recently created dialog, whether or not it is still showing.
		return ShadowDialog.getLatestDialog();
	}

	/** Saves the game under a name through the Save button and its dialog. */
	public static void saveAs(Activity screen, String name) {
		click(screen, R.id.saveButton);
		Dialog dialog = dialog();
		((EditText) dialog.findViewById(R.id.saveGameText)).setText(name);
		click(dialog, R.id.save_button);
	}

	/** Opens the Load dialog, checks the named game and clicks the given button of the dialog. */
	public static Dialog pickSaved(Activity screen, String name, int button) {
		click(screen, R.id.loadButton);
		Dialog dialog = dialog();
		RadioGroup games = (RadioGroup) dialog.findViewById(R.id.radioGroupSelectLoad);
		for (int i = 0; i < games.getChildCount(); i++) {
			RadioButton game = (RadioButton) games.getChildAt(i);
			// Every other entry is unchecked, so only the named game is selected; a name not in
			// the list leaves none checked.
			game.setChecked(name.equals(game.getText().toString()));
		}
		click(dialog, button);
		return dialog;
	}

	/**
	 * Runs 40 ms frames until, after your move, the computer's seeds move or, before that, its
	 * search waits on the main looper.
	 */
	private static void untilComputer(Activity screen, boolean computerSows) {
		FrameCallback view = (FrameCallback) screen.findViewById(R.id.gameView);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// With computerSows false, stops once your seeds rest and a task waits on the looper: the
		// pause before the search. With it true, stops once seeds move and the turn is back with
		// you: the computer's move is made and being shown.
		for (int frame = 0; frame < 20000 && (computerSows ? !moving(state(screen)) || state(screen).computerTurn
				: moving(state(screen)) || looper.getNextScheduledTaskTime().isZero()); frame++) {
			view.update(40);
			looper.idleFor(Duration.ofMillis(40));
		}
	}

	/**
	 * Clicks New game in the pause before the computer's reply to your move: the starting position
	 * shows and stays, it is your move, and a later Undo brings nothing of the old game back.
	 */
	public static void assertNewGameRestarts(Class<? extends Activity> type, int house, int[] start)
			throws InterruptedException {
		GameActivity2 screen = (GameActivity2) start(type, false);
		tap(screen, house);
		untilComputer(screen, false);
		click(screen, R.id.newGameButton);
		settle(screen);
		assertBoardShows(screen, start, 0, 0);
		assertEquals("Your move", text(screen, R.id.textMessage));
		GameState restarted = state(screen);
		click(screen, R.id.undoButton);
		// The same state object: after a new game, Undo finds no earlier position.
		assertSame(restarted, state(screen));
	}

	/**
	 * Undo waits in the pause before the computer's search and while its seeds move, so that its
	 * reply is played on the position it was found for; afterwards Undo goes back to the start.
	 */
	public static void assertUndoWaitsForTheComputer(Class<? extends Activity> type, int house, int[] start)
			throws InterruptedException {
		GameActivity2 screen = (GameActivity2) start(type, false);
		tap(screen, house);
		for (boolean computerSows : new boolean[] {false, true}) {
			untilComputer(screen, computerSows);
			GameState before = state(screen);
			click(screen, R.id.undoButton);
			// Undo is ignored in both waits, so the state object stays the same.
			assertSame(before, state(screen));
		}
		settle(screen);
		// After the reply, one Undo takes back both the reply and your move.
		click(screen, R.id.undoButton);
		assertBoardShows(screen, start, 0, 0);
		assertEquals("Your move", text(screen, R.id.textMessage));
	}

	/**
	 * Saves the position after a move and its reply, starts a new game and plays a move, and loads
	 * the saved game while the computer's seeds move: it shows, and a tap on a house plays.
	 */
	public static void assertLoadRestores(Class<? extends Activity> type, int house) throws InterruptedException {
		GameActivity2 screen = (GameActivity2) start(type, false);
		tap(screen, house);
		settle(screen);
		GameState saved = state(screen);
		saveAs(screen, "Saved game");
		click(screen, R.id.newGameButton);
		tap(screen, house);
		// Load is chosen while the computer's seeds are in flight. assertSeedsShow below checks
		// that each house then holds its loaded count on screen.
		untilComputer(screen, true);

		pickSaved(screen, "Saved game", R.id.load_button);
		settle(screen);

		assertBoardShows(screen, saved.pits, saved.computerCaptures, saved.humanCaptures);
		assertSeedsShow(screen, saved.pits);
		assertEquals("Your move", text(screen, R.id.textMessage));
		GameState loaded = state(screen);
		// A played move puts a new state object on screen, so houses are tried in turn until one
		// is legal.
		for (int i = 0; i < saved.pits.length && state(screen) == loaded; i++) {
			tap(screen, i);
		}
		assertNotSame(loaded, state(screen));
	}
}
