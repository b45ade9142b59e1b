/*
 * Shows one wallpaper full screen. It reads the zero-based index "img_list" from its intent and
 * builds the image URL from the large_url string. Universal Image Loader then fetches, disk-caches
 * and displays the image, showing placeholder drawables for an empty URL or a failed load.
 */
package com.ralsara.lollipopwallpapers;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class full_img extends Activity{
ImageView img_full;
int img_list;
DisplayImageOptions options;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.full_img);
	img_full =(ImageView)findViewById(R.id.img_full);
	img_list = getIntent().getIntExtra("img_list", 0);
	options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheOnDisk(true)
		.build();
	// Indexes start at 0 and file numbers at 1, so index 1 gives number 2, appended to large_url
	// and closed with ").jpg".
	int imageNumber = img_list + 1;
	String img_path = getResources().getString(R.string.large_url) + imageNumber + ").jpg";
	ImageLoader.getInstance().displayImage(img_path, img_full, options);
}
}
