/*
 * Plays Dara Mutu through its screen and checks its rules on bare boards. Screen tests tap houses
 * through Screens and let settle run the animation frames, the main looper and the computer's
 * background search. They then read the labels and seed views and draw a frame. Rule tests fill a
 * Board with position and call Rules.applyMove with no screen. START holds fourteen houses of
 * four, 56 seeds, so more than 28 captures wins.
 */
package com.veltalio.daramutu;

import com.veltalio.daramutu.logic.Board;
import com.veltalio.daramutu.logic.Rules;
import com.veltalio.game.SearchNode;
import com.veltalio.oware.R;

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
public class DaraMutuTest {
	private static final int[] START = {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};

	/** True when one of the computer's moves from the given position gives these houses. */
	private static boolean computerReplied(Board from, int[] pits) {
		// The computer's move comes from its search, so rather than predict it, every legal reply
		// is applied to a fresh copy and any match counts.
		for (SearchNode move : (List<SearchNode>) Rules.listMoves(from)) {
			Board reply = from.copy();
			Rules.applyMove(move, reply);
			if (Arrays.equals(reply.pits, pits)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void yourRelaySowingIsPlayedAndTheComputerReplies() throws Exception {
		DaraMutuActivity screen = start(DaraMutuActivity.class, false);
		// House 9 ends in 13, which then holds five: they are sown on to 4, and from there on to 9.
		Board afterYours = screen.game.copy();
		Rules.applyMove(new SearchNode(9), afterYours);
		assertArrayEquals(new int[] {5, 5, 5, 5, 0, 5, 5, 5, 5, 1, 5, 5, 5, 0}, afterYours.pits);

		tap(screen, 9);
		settle(screen);

		assertEquals("Your move", text(screen, R.id.textMessage));
		assertFalse(screen.game.computerTurn);
		assertTrue(computerReplied(afterYours, screen.game.pits));
		assertBoardShows(screen, screen.game.pits, screen.game.computerCaptures, screen.game.humanCaptures);
		assertSeedsShow(screen, screen.game.pits);
		assertBoardDrawn(screen);
	}

	@Test
	public void theGameOverDialogShowsTheResult() throws Exception {
		// Your seed lands alone in house 13 and takes the five seeds of house 0.
		DaraMutuActivity screen = start(DaraMutuActivity.class, false);
		// The houses hold 5 + 3 + 1 seeds and the captures are 20 and 27, so the position keeps
		// all 56.
		screen.setState(position(new Board(), 20, 27, false, 5, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0));
		tap(screen, 12);
		settle(screen);
		assertEquals("You won!", text(dialog(), R.id.gameOverMsg));
		// The result is named while house 1's three seeds and house 13's one are still on the
		// board, since 32 is already past 28.
		assertBoardShows(screen, new int[] {0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1}, 20, 32);
		click(dialog(), R.id.gameOverBtn);
		// The dialog's button starts a new game, so the start position and empty stores come back.
		assertBoardShows(screen, START, 0, 0);
	}

	@Test
	public void twoPlayersTakeTurnsAndTheWinnerIsNamed() throws Exception {
		DaraMutuActivity screen = start(DaraMutuActivity.class, true);
		assertEquals("Player one's move", text(screen, R.id.textMessage));
		tap(screen, 9);
		settle(screen);
		assertEquals("Player two's move", text(screen, R.id.textMessage));
		tap(screen, 2);
		settle(screen);
		assertEquals("Player one's move", text(screen, R.id.textMessage));
		// Player two's capture shows in the computer's store: 5, with 51 seeds left in the houses,
		// 56 in all.
		assertBoardShows(screen, new int[] {0, 5, 0, 6, 1, 6, 6, 0, 6, 2, 6, 6, 6, 1}, 5, 0);

		// computerTurn is true, so player two moves from here, holding 27 captures against 20.
		Board end = position(new Board(), 27, 20, true, 0, 0, 0, 0, 0, 1, 0, 5, 3, 0, 0, 0, 0, 0);
		// position does not set twoPlayer, so it is set here before the state goes to the screen.
		end.twoPlayer = true;
		screen.setState(end);
		tap(screen, 5);
		settle(screen);
		assertEquals("Player two won!", text(dialog(), R.id.gameOverMsg));
	}

	@Test
	public void newGameSetsTheBoardUpAgain() throws Exception {
		assertNewGameRestarts(DaraMutuActivity.class, 8, START);
	}

	@Test
	public void undoBringsBackThePositionBeforeYourMove() throws Exception {
		assertUndoWaitsForTheComputer(DaraMutuActivity.class, 8, START);
	}

	@Test
	public void loadBringsTheSavedPositionBack() throws Exception {
		assertLoadRestores(DaraMutuActivity.class, 8);
	}

	@Test
	public void fewerThanFourInTheLastHouseTakesTheOppositeHouse() {
		Board board = position(new Board(), 0, 0, false, 0, 0, 0, 0, 2, 0, 1, 0, 1, 0, 0, 0, 0, 0);
		// House 8's single seed lands in house 9, which then holds one, fewer than four, so house
		// 4 and its two seeds go to your captures while house 6 keeps its seed.
		Rules.applyMove(new SearchNode(8), board);
		assertArrayEquals(new int[] {0, 0, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0}, board.pits);
		assertEquals(2, board.humanCaptures);
		assertTrue(board.computerTurn);
	}

	@Test
	public void relaySowingStopsAfterFifteenRounds() {
		// A sixteenth round, from house 11, would end in house 1 with three and take house 12.
		Board board = position(new Board(), 0, 0, false, 1, 1, 1, 7, 4, 6, 5, 0, 5, 3, 1, 6, 10, 6);
		Rules.applyMove(new SearchNode(13), board);
		// The houses still hold all 56 seeds and nothing was taken, so the capture of a sixteenth
		// round never happens.
		assertArrayEquals(new int[] {4, 2, 1, 14, 4, 0, 3, 2, 12, 1, 8, 4, 1, 0}, board.pits);
		assertEquals(0, board.humanCaptures);
	}

	@Test
	public void whenOneSideIsEmptyTheOtherKeepsItsSeeds() {
		Board board = position(new Board(), 0, 0, false, 0, 0, 0, 0, 2, 0, 0, 0, 1, 0, 0, 0, 3, 0);
		// Your seed goes from 8 to 9 and takes house 4's two. The computer's side is then empty,
		// so the one seed in house 9 and the three in house 12 join your captures: 2 + 4 = 6.
		Rules.applyMove(new SearchNode(8), board);
		assertArrayEquals(new int[14], board.pits);
		assertEquals(6, board.humanCaptures);

		board = position(new Board(), 0, 0, true, 0, 1, 0, 0, 0, 2, 0, 0, 0, 0, 0, 2, 0, 0);
		// All five seeds end in the computer's captures: your house 11's two are taken, which
		// leaves your side empty, and its own three stay with it.
		Rules.applyMove(new SearchNode(1), board);
		assertArrayEquals(new int[14], board.pits);
		assertEquals(5, board.computerCaptures);
	}

	@Test
	public void moreThanTwentyEightWinsAndTwentyEightEachIsADraw() {
		Board board = position(new Board(), 28, 28, false, new int[14]);
		assertTrue(Rules.isDraw(board));
		assertFalse(Rules.topWins(board) || Rules.bottomWins(board));
		// 29 against 27 still sums to 56; topWins goes with humanCaptures and bottomWins with
		// computerCaptures.
		board.humanCaptures = 29;
		board.computerCaptures = 27;
		assertTrue(Rules.topWins(board));
		assertFalse(Rules.isDraw(board) || Rules.bottomWins(board));
		board.humanCaptures = 27;
		board.computerCaptures = 29;
		assertTrue(Rules.bottomWins(board));
	}
}
