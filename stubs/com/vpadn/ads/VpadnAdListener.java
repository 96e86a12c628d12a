/*
 * Stand-in for Vpon's ad SDK, which no registry serves: it shows no real ad and calls no server.
 */
package com.vpadn.ads;

public interface VpadnAdListener {
	void onVpadnReceiveAd(VpadnAd ad);

	void onVpadnFailedToReceiveAd(VpadnAd ad, VpadnAdRequest.VpadnErrorCode errorCode);

	void onVpadnPresentScreen(VpadnAd ad);

	void onVpadnDismissScreen(VpadnAd ad);

	void onVpadnLeaveApplication(VpadnAd ad);
}
