/*
 * Plays Kalah through its screen and checks sowing, captures, the end of the game and the
 * computer's search on bare boards. Screen tests tap houses and let Screens.settle run the frames
 * and the background search. Rule tests fill a SeedBoard with position and call Rules.sow or
 * AiPlayer.bestMove. The boards show the layout: the computer's houses are 0 to 5 with its store
 * after house 5, and yours are 6 to 11 with your store after house 11. computerCaptures and
 * humanCaptures hold the two stores, and START's 48 seeds mean more than 24 wins.
 */
package com.veltalio.kalah;

import com.veltalio.game.SearchNode;
import com.veltalio.kalah.engine.AiPlayer;
import com.veltalio.kalah.engine.Rules;
import com.veltalio.kalah.engine.SeedBoard;
import com.veltalio.oware.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static com.veltalio.game.Screens.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land")
public class KalahTest {
	private static final int[] START = {4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};

	@Test
	public void theComputerRepliesAfterYourExtraTurn() throws Exception {
		KalahActivity screen = start(KalahActivity.class, false);
		// House 8's four seeds reach 9, 10, 11 and your store, so you move again.
		tap(screen, 8);
		settle(screen);
		assertEquals("You get an extra turn!", text(screen, R.id.textMessage));
		assertBoardShows(screen, new int[] {4, 4, 4, 4, 4, 4, 4, 4, 0, 5, 5, 5}, 0, 1);

		// House 7's four seeds end in house 11, not in the store, so the computer moves next.
		tap(screen, 7);
		settle(screen);
		assertEquals("Your move", text(screen, R.id.textMessage));
		assertFalse(screen.game.computerTurn);
		int total = screen.game.computerCaptures + screen.game.humanCaptures;
		for (int pit : screen.game.pits) {
			total += pit;
		}
		// Seeds are only moved, never lost: the houses plus both stores still make 48.
		assertEquals(48, total);
		// Any computer move empties one of its houses, so its side cannot still read four in each.
		assertFalse(Arrays.equals(new int[] {4, 4, 4, 4, 4, 4}, Arrays.copyOf(screen.game.pits, 6)));
		assertBoardShows(screen, screen.game.pits, screen.game.computerCaptures, screen.game.humanCaptures);
		assertBoardDrawn(screen);
	}

	@Test
	public void theGameOverDialogShowsTheResult() throws Exception {
		// Your last seed goes to your store and empties your side: the computer keeps its seeds.
		KalahActivity screen = start(KalahActivity.class, false);
		// There are 5 seeds on the computer's side and 1 in your house 11, with stores of 22 and
		// 20: 48 in all.
		screen.setState(position(new SeedBoard(), 22, 20, false, 2, 2, 1, 0, 0, 0, 0, 0, 0, 0, 0, 1));
		tap(screen, 11);
		settle(screen);
		assertEquals("The computer won!", text(dialog(), R.id.gameOverMsg));
		// You end on 21 and the computer takes its five that are left, for 27 against 21.
		assertBoardShows(screen, new int[12], 27, 21);
		click(dialog(), R.id.gameOverBtn);
		assertBoardShows(screen, START, 0, 0);
	}

	@Test
	public void twoPlayersTakeTurnsAndTheWinnerIsNamed() throws Exception {
		KalahActivity screen = start(KalahActivity.class, true);
		assertEquals("Player one's move", text(screen, R.id.textMessage));
		tap(screen, 8);
		settle(screen);
		assertEquals("Player one get's an extra turn", text(screen, R.id.textMessage));
		tap(screen, 7);
		settle(screen);
		assertEquals("Player two's move", text(screen, R.id.textMessage));
		// Player two's house 2 sows 3, 4, 5 and its store, so player two goes again, and house 0
		// then sows houses 1 to 4.
		tap(screen, 2);
		settle(screen);
		assertEquals("Player two get's an extra turn", text(screen, R.id.textMessage));
		tap(screen, 0);
		settle(screen);
		assertEquals("Player one's move", text(screen, R.id.textMessage));
		// 46 seeds in the houses and one in each store make 48.
		assertBoardShows(screen, new int[] {0, 5, 1, 6, 6, 5, 4, 0, 1, 6, 6, 6}, 1, 1);

		// Your house 11's seed goes to your store for 25, which empties your side, and the
		// computer's one seed gives it 23.
		SeedBoard end = position(new SeedBoard(), 22, 24, false, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1);
		end.twoPlayer = true;
		screen.setState(end);
		tap(screen, 11);
		settle(screen);
		assertEquals("Player one won!", text(dialog(), R.id.gameOverMsg));
	}

	@Test
	public void newGameSetsTheBoardUpAgain() throws Exception {
		assertNewGameRestarts(KalahActivity.class, 7, START);
	}

	@Test
	public void undoBringsBackThePositionBeforeYourMove() throws Exception {
		assertUndoWaitsForTheComputer(KalahActivity.class, 7, START);
	}

	@Test
	public void loadBringsTheSavedPositionBack() throws Exception {
		assertLoadRestores(KalahActivity.class, 7);
	}

	@Test
	public void theComputerWeighsTheExtraTurnsOfBothSides() {
		// Its house 4 ends in its store, then house 5 does, then house 3 takes house 6: 26 seeds.
		SeedBoard board = position(new SeedBoard(), 21, 12, true, 0, 2, 0, 2, 2, 0, 2, 3, 2, 0, 1, 1);
		assertEquals(4, new AiPlayer().bestMove(board, 2).pit);
		// After its house 2, your house 10 ends in your store and house 9 then takes house 1.
		board = position(new SeedBoard(), 12, 20, true, 0, 3, 1, 0, 0, 1, 3, 3, 0, 1, 2, 2);
		// House 5 is expected over house 2, so the search counts your extra turn after its move as
		// well as its own.
		assertEquals(5, new AiPlayer().bestMove(board, 2).pit);
	}

	@Test
	public void sowingPassesTheOpponentsStoreAndEndingInYourOwnGivesAnotherTurn() {
		SeedBoard board = position(new SeedBoard(), 0, 0, false, 1, 1, 1, 1, 1, 1, 1, 0, 0, 0, 0, 8);
		// Eight seeds leave house 11: one goes to your store, then houses 0 to 6 each get one and
		// the computer's store is passed. The last seed lands in house 6, which was not empty, so
		// the turn passes.
		Rules.sow(new SearchNode(11), board);
		assertArrayEquals(new int[] {2, 2, 2, 2, 2, 2, 2, 0, 0, 0, 0, 0}, board.pits);
		assertEquals(1, board.humanCaptures);
		assertEquals(0, board.computerCaptures);
		assertTrue(board.computerTurn);

		board = position(new SeedBoard(), 0, 0, true, 0, 1, 0, 0, 1, 9, 1, 1, 1, 1, 1, 1);
		// Nine seeds leave house 5: one goes to its store and six to houses 6 to 11, your store is
		// passed, and houses 0 and 1 get the last two.
		Rules.sow(new SearchNode(5), board);
		assertArrayEquals(new int[] {1, 2, 0, 0, 1, 0, 2, 2, 2, 2, 2, 2}, board.pits);
		assertEquals(1, board.computerCaptures);
		assertEquals(0, board.humanCaptures);

		board = position(new SeedBoard(), 0, 0, true, 0, 0, 0, 0, 2, 0, 1, 1, 1, 1, 1, 1);
		// Two seeds reach house 5 and the computer's store, so computerTurn stays true.
		Rules.sow(new SearchNode(4), board);
		assertEquals(1, board.computerCaptures);
		assertTrue(board.computerTurn);
	}

	@Test
	public void aLastSeedInYourEmptyHouseTakesTheOppositeHouse() {
		SeedBoard board = position(new SeedBoard(), 0, 0, false, 4, 4, 4, 3, 4, 4, 4, 1, 0, 4, 4, 4);
		// The last seed lands in your empty house 8, taking it and house 3's three for 4.
		Rules.sow(new SearchNode(7), board);
		assertEquals(0, board.pits[8]);
		assertEquals(0, board.pits[3]);
		assertEquals(4, board.humanCaptures);

		// An empty house on the opponent's side takes nothing.
		board = position(new SeedBoard(), 0, 0, false, 0, 4, 4, 4, 4, 4, 4, 4, 4, 4, 3, 4);
		// Three seeds go to house 11, your store and the computer's empty house 0, which keeps its
		// seed.
		Rules.sow(new SearchNode(10), board);
		assertEquals(1, board.pits[0]);
		assertEquals(5, board.pits[11]);
		assertEquals(1, board.humanCaptures);
	}

	@Test
	public void anEmptySideSendsEachPlayersSeedsToTheirStore() {
		SeedBoard board = position(new SeedBoard(), 20, 21, false, 1, 2, 3, 0, 0, 0, 0, 0, 0, 0, 0, 1);
		// Your store reaches 22 and your side is empty, so the computer's 1 + 2 + 3 go to its
		// store for 26.
		Rules.sow(new SearchNode(11), board);
		assertFalse(Rules.hasSeedsInFirstHalf(board));
		assertFalse(Rules.hasSeedsInSecondHalf(board));
		assertEquals(26, board.computerCaptures);
		assertEquals(22, board.humanCaptures);
	}

	@Test
	public void moreThanHalfTheSeedsWinsAndHalfEachIsADraw() {
		// With 48 seeds, 24 each is the draw; isLowerStoreWin follows humanCaptures and
		// isUpperStoreWin follows computerCaptures.
		SeedBoard board = position(new SeedBoard(), 24, 24, false, new int[12]);
		assertTrue(Rules.isDraw(board));
		assertFalse(Rules.isLowerStoreWin(board) || Rules.isUpperStoreWin(board));
		board.humanCaptures = 25;
		board.computerCaptures = 23;
		assertTrue(Rules.isLowerStoreWin(board));
		assertFalse(Rules.isDraw(board) || Rules.isUpperStoreWin(board));
		board.humanCaptures = 23;
		board.computerCaptures = 25;
		assertTrue(Rules.isUpperStoreWin(board));
	}
}
