/*
 * Reports each ad load, or each failed load with its error code, as a short toast on the Context
 * it was built with.
 */
package com.ralsara.lollipopwallpapers;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {
Context context;

public ToastAdListener(Context context) {
	this.context = context;
}

@Override
public void onAdLoaded() {
	Toast.makeText(context, "Ad loaded", Toast.LENGTH_SHORT).show();
}

@Override
public void onAdFailedToLoad(int errorCode) {
	Toast.makeText(context, "Ad failed to load: " + errorCode, Toast.LENGTH_SHORT).show();
}
}
