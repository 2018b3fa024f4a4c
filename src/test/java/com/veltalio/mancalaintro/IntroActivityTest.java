/*
 * Robolectric tests that start the intro screen, check its title size and fonts, click its menu,
 * and check which screen or intent each click launches. Each case builds a new activity through
 * start(), so a radio choice or open panel never carries from one case into the next. The
 * game-launch test passes the captured intent to the chosen game activity and reads its state and
 * status text through the Screens helpers.
 */
package com.veltalio.mancalaintro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veltalio.daramutu.DaraMutuActivity;
import com.veltalio.esonxorgol.EsonXActivity;
import com.veltalio.game.GameActivity2;
import com.veltalio.kalah.KalahActivity;
import com.veltalio.oware.GameActivity;
import com.veltalio.oware.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.veltalio.game.Screens.state;
import static com.veltalio.game.Screens.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IntroActivityTest {

	/**
	 * setup() takes the activity through create, start and resume and makes it visible, so its
	 * views are laid out and clickable before any assertion.
	 */
	private static IntroActivity start() {
		return Robolectric.buildActivity(IntroActivity.class).setup().get();
	}

	@Test
	public void theTitleFitsAndTheMenuUsesTheTwoFonts() {
		IntroActivity intro = start();
		TextView title = (TextView) intro.findViewById(R.id.appTitle);
		int screenWidth = intro.getWindow().getDecorView().getWidth();
		// Zero specs are UNSPECIFIED, so the title measures at its natural width; for a decor view
		// 640 px wide it must come out above 448 and at most 512.
		title.measure(0, 0);
		assertTrue(title.getMeasuredWidth() <= screenWidth * 8 / 10);
		assertTrue(title.getMeasuredWidth() > screenWidth * 7 / 10);

		Typeface menuFont = ((Button) intro.findViewById(R.id.owareButton)).getTypeface();
		assertNotEquals(Typeface.DEFAULT, title.getTypeface());
		assertNotEquals(title.getTypeface(), menuFont);
		for (int id : new int[] {R.id.kalahButton, R.id.esonButton, R.id.daramutuButton, R.id.proButton,
				R.id.instrButton, R.id.radioOnePlayer, R.id.radioTwoPlayer}) {
			// assertSame requires the very same Typeface object, so every menu control must share
			// the Oware button's font instance.
			assertSame(menuFont, ((TextView) intro.findViewById(id)).getTypeface());
			assertEquals(View.VISIBLE, intro.findViewById(id).getVisibility());
		}
	}

	@Test
	public void instructionsShowOverTheIntroUntilOk() {
		IntroActivity intro = start();
		View panel = intro.findViewById(R.id.instLayout);
		// The panel is GONE before any click, and GONE again after OK.
		assertEquals(View.GONE, panel.getVisibility());
		intro.findViewById(R.id.instrButton).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		intro.findViewById(R.id.ok_instr_button).performClick();
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void eachGameButtonOpensItsGameInTheCheckedMode() {
		int[] buttons = {R.id.owareButton, R.id.kalahButton, R.id.esonButton, R.id.daramutuButton};
		Class<?>[] games = {GameActivity.class, KalahActivity.class, EsonXActivity.class, DaraMutuActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			// Four games in two modes make eight launches, each from a new intro.
			for (boolean twoPlayers : new boolean[] {false, true}) {
				IntroActivity intro = start();
				// The mode radio is clicked before the game button, so the choice is in place when
				// the button builds its intent.
				intro.findViewById(twoPlayers ? R.id.radioTwoPlayer : R.id.radioOnePlayer).performClick();
				intro.findViewById(buttons[i]).performClick();

				Intent intent = shadowOf(intro).getNextStartedActivity();
				assertEquals(games[i].getName(), intent.getComponent().getClassName());
				// asSubclass throws ClassCastException unless the game class extends
				// GameActivity2; the captured intent is passed so the game starts from exactly
				// what the intro sent.
				Activity game = Robolectric.buildActivity(games[i].asSubclass(GameActivity2.class), intent)
						.setup().get();
				assertEquals(twoPlayers, state(game).twoPlayer);
				assertEquals(twoPlayers ? "Player one's move" : "Your move", text(game, R.id.textMessage));
			}
		}
	}

	@Test
	public void proOpensTheProEditionInTheStore() {
		IntroActivity intro = start();
		intro.findViewById(R.id.proButton).performClick();
		Intent intent = shadowOf(intro).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The store link must name the pro package.
		assertEquals("market://details?id=com.veltalio.oware.pro", intent.getDataString());
	}
}
