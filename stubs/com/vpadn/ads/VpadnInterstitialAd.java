/*
 * Stand-in for Vpon's ad SDK, which no registry serves: it shows no real ad and calls no server.
 */
package com.vpadn.ads;

import android.app.Activity;

/** Every load succeeds at once; show() shows nothing. */
public class VpadnInterstitialAd implements VpadnAd {
	private VpadnAdListener listener;

	public VpadnInterstitialAd(Activity activity, String bannerId, String platform) {
	}

	public void setAdListener(VpadnAdListener listener) {
		this.listener = listener;
	}

	public void loadAd(VpadnAdRequest request) {
		if (listener != null) {
			listener.onVpadnReceiveAd(this);
		}
	}

	public void show() {
	}

	public void destroy() {
		listener = null;
	}
}
