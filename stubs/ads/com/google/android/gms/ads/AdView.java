// Stand-in for Google Mobile Ads' banner: each request is answered as served, after loadAd returns.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// Always reports a load, unlike Google's AdView, which can fail.
		new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoaded());
	}
}
