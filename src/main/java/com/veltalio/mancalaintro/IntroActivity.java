/*
 * Shows the intro screen full-screen with no title bar, wires each game button to a listener that
 * starts that game's activity, sets two fonts loaded from assets on the title and controls, and
 * then shrinks the title until it fits. onCreate sets the layout before calling the helpers
 * because each helper finds its views with findViewById, which returns null before a layout is
 * set. The listeners call isTwoPlayerChecked at click time, so the radio choice is read when a
 * game starts, not when the screen opens.
 */
package com.veltalio.mancalaintro;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.veltalio.oware.R;

public class IntroActivity extends Activity {
	void fitTitleText(){
		// Multiplying before dividing keeps integer math from rounding to zero (8 / 10 alone would
		// be 0). A 1080 px display gives 8 * 1080 / 10 = 864 px.
		final int maxWidth = 8 * getWindowManager().getDefaultDisplay().getWidth() / 10;
		TextView title = (TextView) findViewById(R.id.appTitle);
		// Passing 0 for both specs means an UNSPECIFIED MeasureSpec, so the view reports its
		// natural text width, unconstrained by the parent.
		title.measure(0,0);
		int width = title.getMeasuredWidth();
		while(width > maxWidth){
			// The text size is read and set in pixels; setTextSize without a unit would treat the
			// value as sp and scale it by density again. Each pass shrinks the text by 1%, so a
			// title 10% too wide takes about 11 passes.
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.getTextSize() * 0.99f);
			title.measure(0,0);
			width = title.getMeasuredWidth();
		}
	}
	
	void applyTypefaces(){
		TextView title = (TextView) findViewById(R.id.appTitle);
		TextView instrBtn = (TextView) findViewById(R.id.instrButton);
		Typeface titleFont = Typeface.createFromAsset(getAssets(), "betenoirnf.otf");
		title.setTypeface(titleFont);
		Typeface f = Typeface.createFromAsset(getAssets(), "dsholzschrift.ttf");
		Button dara = (Button) findViewById(R.id.daramutuButton);
		dara.setTypeface(f);
		Button eson = (Button) findViewById(R.id.esonButton);
		eson.setTypeface(f);
		Button oware = (Button) findViewById(R.id.owareButton);
		oware.setTypeface(f);
		Button kalah = (Button) findViewById(R.id.kalahButton);
		kalah.setTypeface(f);
		Button pro = (Button) findViewById(R.id.proButton);
		pro.setTypeface(f);
		
		RadioButton onePlayer = (RadioButton) findViewById(R.id.radioOnePlayer);
		onePlayer.setTypeface(f);
		RadioButton twoPlayer = (RadioButton) findViewById(R.id.radioTwoPlayer);
		twoPlayer.setTypeface(f);
		
		instrBtn.setTypeface(f);
	}
	
	void bindButtonListeners(){
		Button kalah = (Button) findViewById(R.id.kalahButton);
		kalah.setOnClickListener(new StartKalahListener(this));
		Button oware = (Button) findViewById(R.id.owareButton);
		oware.setOnClickListener(new StartOwareListener(this));
		Button eson = (Button) findViewById(R.id.esonButton);
		eson.setOnClickListener(new StartEsonXListener(this));
		Button dara = (Button) findViewById(R.id.daramutuButton);
		dara.setOnClickListener(new StartDaraMutuListener(this));
		Button instr = (Button) findViewById(R.id.instrButton);
		instr.setOnClickListener(new ShowInstructionsListener(this));
		Button pro = (Button) findViewById(R.id.proButton);
		pro.setOnClickListener(new StartProListener(this));
	}
	
	/**
	 * The game listeners call this when clicked, so it returns the current radio choice.
	 */
	boolean isTwoPlayerChecked(){
		RadioButton twoPlayer = (RadioButton) findViewById(R.id.radioTwoPlayer);
		return twoPlayer.isChecked();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.intro_screen);
		bindButtonListeners();
		// The fonts are set before the fit, because a new typeface changes the measured title
		// width.
		applyTypefaces();
		fitTitleText();
	}
}
