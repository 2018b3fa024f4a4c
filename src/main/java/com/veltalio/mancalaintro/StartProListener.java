package com.veltalio.mancalaintro;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the Pro edition's page in the app store; the store app on the device takes the intent.
 */
class StartProListener implements View.OnClickListener {
	/**
	 * The store page is looked up by this package name, so it has to match the Pro edition's
	 * application id exactly.
	 */
	static final String PRO_PACKAGE = "com.veltalio.oware.pro";

	private final IntroActivity activity;
	
	StartProListener(IntroActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PRO_PACKAGE));
		activity.startActivity(intent);
	}
}
