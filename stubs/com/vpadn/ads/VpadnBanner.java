/*
 * Stand-in for Vpon's ad SDK, which no registry serves: it shows no real ad and calls no server.
 */
package com.vpadn.ads;

import android.app.Activity;
import android.view.View;

/** An empty view where a banner would show. */
public class VpadnBanner extends View implements VpadnAd {
	public VpadnBanner(Activity activity, String bannerId, VpadnAdSize size, String platform) {
		super(activity);
	}

	public void loadAd(VpadnAdRequest request) {
	}

	public void destroy() {
	}
}
