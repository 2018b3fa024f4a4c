/*
 * Robolectric tests of the Oware screen and its Rules engine, run in a 640x360 dp landscape setup.
 * Screen tests start GameActivity, load a position with setState, tap a house, call settle, then
 * check the message, dialog and board. Engine tests apply a SearchNode to a Board and compare pits
 * and captures. As the positions show, houses 0-5 are the computer's (or player two's) row and
 * 6-11 the human's; position() takes computer captures, human captures, then whether the computer
 * moves.
 */
package com.veltalio.oware;

import com.veltalio.game.SearchNode;
import com.veltalio.oware.engine.Board;
import com.veltalio.oware.engine.Rules;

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
public class OwareTest {
	/**
	 * Four seeds in each of the twelve houses, 48 in all.
	 */
	private static final int[] START = {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};

	/** True when one of the computer's moves from the given position gives these pits. */
	private static boolean computerReplied(Board from, int[] pits) {
		// Each move is played on its own copy, so from stays unchanged; only pits are compared,
		// not captures.
		for (SearchNode move : (List<SearchNode>) Rules.legalMoves(from)) {
			Board reply = from.copy();
			Rules.applyMove(move, reply);
			if (Arrays.equals(reply.pits, pits)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void theComputerRepliesToYourMove() throws Exception {
		GameActivity screen = start(GameActivity.class, false);
		// The expected position after your move 8 is worked out on a copy, before the tap changes
		// the screen's state.
		Board afterYours = screen.state.copy();
		Rules.applyMove(new SearchNode(8), afterYours);

		tap(screen, 8);
		settle(screen);

		assertEquals("Your move", text(screen, R.id.textMessage));
		assertFalse(screen.state.computerTurn);
		// Any legal reply passes, since the test does not fix which move the computer picks.
		assertTrue(computerReplied(afterYours, screen.state.pits));
		assertBoardShows(screen, screen.state.pits, screen.state.computerCaptures, screen.state.humanCaptures);
		assertBoardDrawn(screen);
	}

	@Test
	public void theGameOverDialogShowsTheResult() throws Exception {
		// Your last seed makes three in house 0 and takes you past 24.
		GameActivity screen = start(GameActivity.class, false);
		// Playing house 11 drops one seed in house 0, making 3; that capture lifts you from 22 to
		// 25.
		screen.setState(position(new Board(), 22, 22, false, 2, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1));
		tap(screen, 11);
		settle(screen);
		assertEquals("You won!", text(dialog(), R.id.gameOverMsg));
		// OK resets the board to four seeds a house and both scores to zero.
		click(dialog(), R.id.gameOverBtn);
		assertBoardShows(screen, START, 0, 0);

		// After your move no move of the computer's feeds you: it keeps its seeds and wins.
		screen.setState(position(new Board(), 24, 20, false, 0, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1));
		tap(screen, 11);
		settle(screen);
		assertEquals("The computer won!", text(dialog(), R.id.gameOverMsg));
		assertBoardShows(screen, new int[12], 28, 20);
	}

	@Test
	public void twoPlayersTakeTurnsAndTheWinnerIsNamed() throws Exception {
		GameActivity screen = start(GameActivity.class, true);
		assertEquals("Player one's move", text(screen, R.id.textMessage));
		// House 8 sows 9, 10, 11 and 0; house 2 then sows 3 to 6. Neither last seed makes two or
		// three, so nothing is taken.
		tap(screen, 8);
		settle(screen);
		assertEquals("Player two's move", text(screen, R.id.textMessage));
		tap(screen, 2);
		settle(screen);
		assertEquals("Player one's move", text(screen, R.id.textMessage));
		assertBoardShows(screen, new int[] {5, 4, 0, 5, 5, 5, 5, 4, 0, 5, 5, 5}, 0, 0);

		Board end = position(new Board(), 22, 22, true, 0, 0, 0, 0, 0, 1, 2, 1, 0, 0, 0, 0);
		// With twoPlayer set, the result names player two rather than the computer.
		end.twoPlayer = true;
		screen.setState(end);
		// One seed from house 5 makes 3 in house 6; player two reaches 25.
		tap(screen, 5);
		settle(screen);
		assertEquals("Player two won!", text(dialog(), R.id.gameOverMsg));
	}

	@Test
	public void newGameSetsTheBoardUpAgain() throws Exception {
		assertNewGameRestarts(GameActivity.class, 8, START);
	}

	@Test
	public void undoBringsBackThePositionBeforeYourMove() throws Exception {
		assertUndoWaitsForTheComputer(GameActivity.class, 8, START);
	}

	@Test
	public void loadBringsTheSavedPositionBack() throws Exception {
		assertLoadRestores(GameActivity.class, 8);
	}

	@Test
	public void sowingSkipsTheHouseItStartsFrom() {
		// Twelve seeds fill the other eleven houses once, skip house 6, and put the last in house
		// 7, giving it 2.
		Board board = position(new Board(), 18, 18, false, 0, 0, 0, 0, 0, 0, 12, 0, 0, 0, 0, 0);
		Rules.applyMove(new SearchNode(6), board);
		assertArrayEquals(new int[] {1, 1, 1, 1, 1, 1, 0, 2, 1, 1, 1, 1}, board.pits);
		assertTrue(board.computerTurn);
	}

	@Test
	public void twosAndThreesAreTakenOnlyOnTheOpponentsRow() {
		// Houses 2 and 1 end with three and two; house 0 with one stops the run.
		Board board = position(new Board(), 20, 20, false, 0, 1, 2, 0, 0, 0, 1, 0, 0, 0, 1, 3);
		Rules.applyMove(new SearchNode(11), board);
		assertArrayEquals(new int[] {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0}, board.pits);
		assertEquals(25, board.humanCaptures);

		// The computer takes two in house 6, but the run stops at its own row.
		board = position(new Board(), 20, 20, true, 0, 0, 0, 0, 2, 1, 1, 1, 0, 0, 0, 0);
		Rules.applyMove(new SearchNode(4), board);
		assertEquals(22, board.computerCaptures);
		assertArrayEquals(new int[] {0, 0, 0, 0, 0, 2, 0, 1, 0, 0, 0, 0}, board.pits);

		// A last seed that lands on the mover's own row takes nothing.
		board = position(new Board(), 20, 20, false, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0);
		Rules.applyMove(new SearchNode(9), board);
		assertEquals(20, board.humanCaptures);
	}

	@Test
	public void aMoveThatLeavesTheOpponentWithoutSeedsIsRefused() throws Exception {
		GameActivity screen = start(GameActivity.class, false);
		// Your opponent's row is empty: house 6 sows only to house 7, while house 11 reaches house
		// 0.
		screen.setState(position(new Board(), 22, 24, false, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1));
		assertFalse(Rules.isLegalMove(new SearchNode(6), screen.state));
		assertTrue(Rules.isLegalMove(new SearchNode(11), screen.state));

		// The refused tap leaves pits, scores and message unchanged.
		tap(screen, 6);
		settle(screen);
		assertBoardShows(screen, new int[] {0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}, 22, 24);
		assertEquals("Your move", text(screen, R.id.textMessage));
	}
}
