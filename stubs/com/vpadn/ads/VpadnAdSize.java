/*
 * Stand-in for Vpon's ad SDK, which no registry serves: it shows no real ad and calls no server.
 */
package com.vpadn.ads;

public class VpadnAdSize {
	public static final VpadnAdSize SMART_BANNER = new VpadnAdSize();
}
