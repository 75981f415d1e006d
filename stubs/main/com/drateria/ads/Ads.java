package com.drateria.ads;

/**
 * Stand-in for the ad service, which is not rebuilt here: a load makes an ad ready, a show shows
 * a ready ad once and otherwise nothing. It prints what it does and counts it.
 */
public class Ads {
	public int loaded, shown;
	boolean ready;

	public void load() {
		ready = true;
		loaded++;
		System.out.println("ads: loaded");
	}

	public void show() {
		if (!ready)
			return;
		ready = false;
		shown++;
		System.out.println("ads: shown");
	}
}
