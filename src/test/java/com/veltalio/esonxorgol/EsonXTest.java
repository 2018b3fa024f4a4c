/*
 * Plays Eson Xorgol through its screen and checks its rules on bare game states. Screen tests tap
 * houses and let Screens.settle run the frames, the main looper and the computer's search, then
 * read the labels and draw a frame. Rule tests fill a GameState with position and call
 * Rules.legalMoves and Rules.makeMove directly. START holds ten houses of eight, 80 seeds, which
 * is why more than 40 wins.
 */
package com.veltalio.esonxorgol;

import android.widget.RadioGroup;

import com.veltalio.esonxorgol.game.GameState;
import com.veltalio.esonxorgol.game.Rules;
import com.veltalio.game.SearchNode;
import com.veltalio.oware.R;
import com.veltalio.oware.engine.Difficulty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;

import static com.veltalio.game.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class EsonXTest {
	private static final int[] START = {8, 8, 8, 8, 8, 8, 8, 8, 8, 8};

	/** True when one of the computer's moves from the given position gives these houses. */
	private static boolean computerReplied(GameState from, int[] pits) {
		// The search picks the computer's move, so every legal reply is tried on a fresh copy and
		// any match counts.
		for (SearchNode move : (List<SearchNode>) Rules.legalMoves(from)) {
			GameState reply = from.copy();
			Rules.makeMove(move, reply);
			if (Arrays.equals(reply.pits, pits)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theComputerRepliesToYourMove() throws Exception {
		EsonXActivity screen = start(EsonXActivity.class, false);
		GameState afterYours = screen.game.copy();
		Rules.makeMove(new SearchNode(7), afterYours);

		tap(screen, 7);
		settle(screen);

		assertEquals("Your move", text(screen, R.id.textMessage));
		assertFalse(screen.game.computerTurn);
		assertTrue(computerReplied(afterYours, screen.game.pits));
		assertBoardShows(screen, screen.game.pits, screen.game.computerCaptures, screen.game.humanCaptures);
		assertBoardDrawn(screen);
	}

	@Test
	public void theComputerAnswersAtEveryLevel() throws Exception {
		EsonXActivity screen = start(EsonXActivity.class, false);
		int[] buttons = {R.id.radioButtonLevel1, R.id.radioButtonLevel2, R.id.radioButtonLevel3,
				R.id.radioButtonLevel4, R.id.radioButtonLevel5};
		// Each pass picks a level in the dialog, then plays a move and waits for the reply at that
		// level.
		for (int level = 0; level < buttons.length; level++) {
			click(screen, R.id.levelButton);
			((RadioGroup) dialog().findViewById(R.id.radioGroupSelectLevel)).check(buttons[level]);
			click(dialog(), R.id.ok_level_button);
			// The radio buttons are in the same order as the Difficulty constants.
			assertEquals(Difficulty.values()[level], screen.game.level);
			// The search starts at house 5 and takes the first house with seeds, so a house
			// emptied by an earlier reply does not leave the tap without a move.
			int house = 5;
			while (screen.game.pits[house] == 0) {
				house++;
			}
			tap(screen, house);
			settle(screen);
			// Once settle returns with "Your move", the computer has answered at this level before
			// the next pass.
			assertEquals("Your move", text(screen, R.id.textMessage));
		}
	}

	@Test
	public void theGameOverDialogShowsTheResult() throws Exception {
		// Your seed lands in house 2; house 1 then holds two, so house 0 is yours.
		EsonXActivity screen = start(EsonXActivity.class, false);
		// The houses hold 5 + 2 + 1 seeds and the captures are 33 and 39, 80 in all.
		screen.setState(position(new GameState(), 33, 39, false, 5, 2, 0, 1, 0, 0, 0, 0, 0, 0));
		tap(screen, 3);
		settle(screen);
		assertEquals("You won!", text(dialog(), R.id.gameOverMsg));
		// Your 39 plus house 0's five gives 44, which is past 40.
		assertBoardShows(screen, new int[] {0, 2, 1, 0, 0, 0, 0, 0, 0, 0}, 33, 44);
		click(dialog(), R.id.gameOverBtn);
		assertBoardShows(screen, START, 0, 0);
	}

	@Test
	public void twoPlayersTakeTurnsAndTheWinnerIsNamed() throws Exception {
		EsonXActivity screen = start(EsonXActivity.class, true);
		assertEquals("Player one's move", text(screen, R.id.textMessage));
		tap(screen, 7);
		settle(screen);
		assertEquals("Player two's move", text(screen, R.id.textMessage));
		tap(screen, 2);
		settle(screen);
		assertEquals("Player one's move", text(screen, R.id.textMessage));
		// Nothing has been captured yet: the ten houses still hold all 80 seeds.
		assertBoardShows(screen, new int[] {10, 10, 0, 10, 10, 10, 10, 1, 9, 10}, 0, 0);

		// The houses are the same as in the one-player end above, with the captures swapped and
		// player two to move. Player two has 39, so the same tap on house 3 has to take them past
		// 40.
		GameState end = position(new GameState(), 39, 33, true, 5, 2, 0, 1, 0, 0, 0, 0, 0, 0);
		// position does not set twoPlayer, so it is set here.
		end.twoPlayer = true;
		screen.setState(end);
		tap(screen, 3);
		settle(screen);
		assertEquals("Player two won!", text(dialog(), R.id.gameOverMsg));
	}

	@Test
	public void newGameSetsTheBoardUpAgain() throws Exception {
		assertNewGameRestarts(EsonXActivity.class, 7, START);
	}

	@Test
	public void undoBringsBackThePositionBeforeYourMove() throws Exception {
		assertUndoWaitsForTheComputer(EsonXActivity.class, 7, START);
	}

	@Test
	public void loadBringsTheSavedPositionBack() throws Exception {
		assertLoadRestores(EsonXActivity.class, 7);
	}

	@Test
	public void seedsAreSownBackwardsFromAnyHouseThatHoldsSome() {
		GameState game = position(new GameState(), 0, 0, false, 0, 3, 0, 0, 0, 0, 0, 0, 0, 2);
		// Only houses 1 and 9 hold seeds. Both are listed, in house order, on your turn, so a move
		// is not tied to one side of the board.
		List<SearchNode> moves = Rules.legalMoves(game);
		assertEquals(2, moves.size());
		assertEquals(1, moves.get(0).pit);
		assertEquals(9, moves.get(1).pit);

		Rules.makeMove(moves.get(0), game);
		// House 1's three seeds go to 0, then wrap round to 9 and 8, so house 0 gets one, house 8
		// one and house 9 goes from two to three.
		assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 0, 0, 1, 3}, game.pits);
		assertTrue(game.computerTurn);
	}

	@Test
	public void theHouseBeyondIsTakenWhenTheNextHoldsTwoToFive() {
		// House 4's single seed goes back into house 3, the next house is 2 and holds next seeds,
		// and house 1, with seven, is the house beyond.
		for (int next = 1; next <= 6; next++) {
			GameState game = position(new GameState(), 0, 0, false, 0, 7, next, 0, 1, 0, 0, 0, 0, 0);
			Rules.makeMove(new SearchNode(4), game);
			// Only counts of 2 to 5 take house 1; with 1 or 6 its seven seeds stay and nothing is
			// captured.
			boolean taken = next >= 2 && next <= 5;
			assertEquals("next house holds " + next, taken ? 7 : 0, game.humanCaptures);
			assertEquals(taken ? 0 : 7, game.pits[1]);
		}
	}

	@Test
	public void moreThanFortyWinsAndFortyEachIsATie() {
		// With 80 seeds, 40 each is the tie, and a 41 to 39 split decides the game either way.
		GameState game = position(new GameState(), 40, 40, false, new int[10]);
		assertTrue(Rules.isTie(game));
		assertFalse(Rules.isHumanWon(game) || Rules.isComputerWon(game));
		game.humanCaptures = 41;
		game.computerCaptures = 39;
		assertTrue(Rules.isHumanWon(game));
		assertFalse(Rules.isTie(game) || Rules.isComputerWon(game));
		game.humanCaptures = 39;
		game.computerCaptures = 41;
		assertTrue(Rules.isComputerWon(game));
	}
}
