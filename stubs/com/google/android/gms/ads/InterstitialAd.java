// Stand-in for Google Mobile Ads.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	public int requests;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
		requests++;
	}

	public boolean isLoaded() {
		// Always false; nothing ever loads.
		return false;
	}

	public void show() {
	}
}
