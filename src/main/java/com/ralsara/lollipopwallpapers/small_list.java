/*
 * Shows a grid of wallpaper thumbnails and runs ads alongside it. On create, if a connection is
 * detected, a background GET fetches JSON holding an image count. The grid adapter then uses that
 * count and builds each thumbnail URL from a string resource plus the 1-based cell number. Tapping
 * a cell opens full_img with its position. Lifecycle callbacks write a "check_ad" preference flag,
 * and a Timer task reads it every minute on the UI thread to load an interstitial or stop itself.
 */
package com.ralsara.lollipopwallpapers;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class small_list extends Activity{
GridView g1; 
ConnectionDetector cd;
Boolean isInternetPresent;
/**
 * check_ad holds the flag value most recently read by the timer task.
 */
String url,small_name,title_name,check_ad;
/**
 * Number of grid cells, set by GetTask1 from the server's ImageCount; stays 0 if the fetch or
 * parse fails, giving an empty grid.
 */
int len;
TextView tv_title;
Typeface myTypeface;
ImageView img_back;
AdView mAdView;
/**
 * Runs MyTimerTask; it is cancelled in onDestroy or by the task itself when the flag reads "2".
 */
Timer timer;  
MyTimerTask myTimerTask;  
SharedPreferences shre;
DisplayImageOptions options;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.small_img);
	// Must run before any displayImage call, because the adapter uses the ImageLoader singleton
	// this configures.
	initImageLoader(this.getApplicationContext());
	
	myTypeface  = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf");
	tv_title  = (TextView)findViewById(R.id.tv_title);
	cd = new ConnectionDetector(getApplicationContext());
	tv_title.setTypeface(myTypeface);
	// One set of options shared by every grid cell; RGB_565 stores 2 bytes per pixel instead of 4
	// for ARGB_8888, halving thumbnail memory.
	options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
	// Joins three string resources with "&" into the request URL used by GetTask1.
	url = getResources().getString(R.string.url) +"&"+ getResources().getString(R.string.url1) +"&"+ getResources().getString(R.string.url2);
	shre = PreferenceManager.getDefaultSharedPreferences(this);
    SharedPreferences.Editor edit = shre.edit();
    // Setting "1" before scheduling lets the first tick, one second later, already request an
    // interstitial.
    edit.putString("check_ad", "1");
    edit.commit();
    timer = new Timer();
    myTimerTask = new MyTimerTask();
    banner();
    // First run after 1000 ms, then every 60000 ms, so an interstitial is requested about once a
    // minute while the flag stays "1".
    timer.schedule(myTimerTask,1000, 60000);
	 isInternetPresent=cd.isConnectingToInternet();
		if(isInternetPresent)
		{
		// The grid gets its adapter only when this task finishes, so len is set before getCount is
		// first called.
		GetTask1 myWebFetch1 = new GetTask1();
		myWebFetch1.execute();
		}
		else
		{
			 final AlertDialog alertDialog = new AlertDialog.Builder(small_list.this).create();  
		        // Setting Dialog Title  
		        alertDialog.setTitle("Alert Dialog");  
		        // Setting Dialog Message  
		        alertDialog.setMessage("Sorry Internet Connection is not Availlable");
		       
	
		        // Setting OK Button  
		        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {  
		            public void onClick(DialogInterface dialog, int which) {  
		        	small_list.this.finish();
		        	// finish alone would only close this screen; System.exit(0) ends the whole
		        	// process.
		        	System.exit(0);
		            }  
		            });  
		       alertDialog.show();  
		 }
	img_back =(ImageView)findViewById(R.id.img_back);
	img_back.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	});
	

}
public static void initImageLoader(Context context) {
	
	
	
	
    // LIFO order loads the most recently requested images first, favouring cells just scrolled
    // into view; the disk cache is 150*1024*1024 = 157,286,400 bytes, with MD5 file names.
    ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
            .threadPriority(Thread.NORM_PRIORITY - 2)
            .denyCacheImageMultipleSizesInMemory()
            .diskCacheFileNameGenerator(new Md5FileNameGenerator())
            .diskCacheSize(150 * 1024 * 1024)
            .tasksProcessingOrder(QueueProcessingType.LIFO)
            .writeDebugLogs()
            
            .build();
    ImageLoader.getInstance().init(config);
}
/**
 * Loads the banner once; nothing here reloads it later.
 */
public void banner(){
        mAdView = (AdView) findViewById(R.id.ad);
        mAdView.setAdListener(new ToastAdListener(this));

        AdRequest adRequest = new AdRequest.Builder()

        .build();

        mAdView.loadAd(adRequest);
  
}
public void load_full_ad()
{
	// A new interstitial is built on every timer tick that sees "1", and it is shown as soon as it
	// finishes loading.
	final InterstitialAd mInterstitial = new InterstitialAd(small_list.this);
    mInterstitial.setAdUnitId(getResources().getString(R.string.full_id));

    AdRequest adRequest = new AdRequest.Builder()

    .build();

    mInterstitial.loadAd(adRequest);

    mInterstitial.setAdListener(new ToastAdListener(small_list.this) {
        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            // show is only called once the ad reports itself loaded.
            if (mInterstitial.isLoaded()) {
                mInterstitial.show();
            }
        }
        @Override
        public void onAdFailedToLoad(int errorCode) {
            super.onAdFailedToLoad(errorCode);

        }

    });
	
}
@Override
public void onBackPressed() {
	super.onBackPressed();
	
}

// "check_ad": "1" = resumed (show ad), "0" = paused, "2" = destroyed (stop timer)
class MyTimerTask extends TimerTask {  
    @Override  
    public void run() {  
        // Timer runs tasks on its own thread, so the work is posted to the UI thread where the ad
        // objects are created and shown.
        runOnUiThread(new Runnable() {
            @Override  
            public void run() { 
            	// A missing flag defaults to "0", which neither loads an ad nor stops the timer.
            	check_ad = shre.getString("check_ad", "0");
	              if(check_ad.equals("1"))
	              {
	            	  load_full_ad();
	              }
	              else if(check_ad.equals("2"))
	              {
	            	 // Cancelling from inside the task stops all further runs.
	            	 timer.cancel();
	              }
            }  
        });    
    }  
}  
@Override
protected void onResume() {
    super.onResume();
    // Re-enables interstitials after a pause; commit writes synchronously, so the next tick sees
    // the new value.
    SharedPreferences.Editor edit = shre.edit();
    edit.putString("check_ad", "1");
    edit.commit();
      
}
@Override
protected void onPause() {
    super.onPause();
    SharedPreferences.Editor edit = shre.edit();
    edit.putString("check_ad", "0");
    edit.commit();
}
@Override
protected void onDestroy() {
    super.onDestroy();
    SharedPreferences.Editor edit = shre.edit();
    edit.putString("check_ad", "2");
    edit.commit();
    // Cancels directly as well, so runs stop even if the task never reads the "2" written above.
    timer.cancel();
}
class dataListAdapter extends BaseAdapter
{

	public dataListAdapter()
	{}
	@Override
	public int getCount() {
		// The count comes straight from len; items have no backing objects, and getView derives
		// everything from the position.
		return len;
	}
	
	@Override
	public Object getItem(int position) {
		
		return null;
	}
	
	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View row=getLayoutInflater().inflate(R.layout.small_item, parent, false);
		RelativeLayout item_bg=(RelativeLayout)row.findViewById(R.id.list_item_bg);
		ImageView img_small =(ImageView)row.findViewById(R.id.img_small);
		 final ProgressBar progressBar = (ProgressBar) row.findViewById(R.id.loading);
		 // Cells are 0-based but image files are numbered from 1, e.g. position 4 builds large_url
		 // + "5" + ").jpg".
		 int imageNumber = position + 1;
		 String url = getResources().getString(R.string.large_url);
         String img_path = url +imageNumber+ ").jpg";
		ImageLoader.getInstance().displayImage(img_path, img_small,options, new SimpleImageLoadingListener() {
      	    

        	@Override
              public void onLoadingStarted(String imageUri, View view) {
        		

                  // The bar is reset and shown at the start of each load, then hidden on either
                  // failure or success below.
                  progressBar.setProgress(0);
                  progressBar.setVisibility(View.VISIBLE);
              }

			

			@Override
	        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
	            progressBar.setVisibility(View.GONE);
	        }

	        @Override
	        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	        	
	            progressBar.setVisibility(View.GONE);
	        }
	    }, new ImageLoadingProgressListener() {
	        @Override
	        public void onProgressUpdate(String imageUri, View view, int current, int total) {
	        	
	        	// Converts bytes to a percentage, e.g. current 512 of total 2048 gives round(25.0)
	        	// = 25.
	        	progressBar.setProgress(Math.round(100.0f * current / total));
	        }
	    });
	   item_bg.setOnClickListener(new OnClickListener() {
	    	 
	    	 
	    	
			@Override
			public void onClick(View v) {
				 
				 Intent i1=new Intent(small_list.this,full_img.class);
				 
				 // Passes the 0-based position, not the 1-based imageNumber used in the URL.
				 i1.putExtra("img_list", position);
				 
				 startActivity(i1);
				
			}
		});
		return row;
	}

}

/**
 * The Integer result is always null and onPostExecute does not use it.
 */
public class GetTask1 extends AsyncTask<Void, Void, Integer>{

	

  	ProgressDialog mProgressDialog;
	@Override
  	protected void onPreExecute() {
    // Modal spinner shown on the UI thread until onPostExecute dismisses it.
    mProgressDialog = ProgressDialog.show(small_list.this, "Loading","Please wait");
  	}

  	@Override
  	protected void onPostExecute(Integer result) 
  	{

		super.onPostExecute(result);

		if(mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		} 
 		
		// The adapter is attached even when parsing failed, in which case len is 0 and the grid
		// stays empty.
		g1=(GridView) findViewById(R.id.gridView1);
		g1.setAdapter(new dataListAdapter());
  	}

	@Override
	protected Integer doInBackground(Void... params) {
		
		
		RestClient client = new RestClient(url);
        try {
            // A failed request is only printed, and the response is still read below.
            client.Execute("get");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String response = client.getResponse();
        
		Log.e("requrest tag is",response);
  
		try {
			// Expects {"response":{"responseData":{"ImageCount":...}}}; the count is read as a
			// string and then parsed.
			JSONObject response_json=new JSONObject(response);
			JSONObject rs=response_json.getJSONObject("response");
			JSONObject rd=rs.getJSONObject("responseData");
			String image_count=rd.getString("ImageCount");
	       	// len is written on the background thread and read by the adapter only after
	       	// onPostExecute attaches it.
	       	len=Integer.parseInt(image_count); 
	       	SharedPreferences shre  = 	PreferenceManager.getDefaultSharedPreferences(small_list.this);
	       	SharedPreferences.Editor edit = shre.edit();
	       	// The same count is also persisted under "len" in the default preferences.
	       	edit.putInt("len", len);
	       	edit.commit();
	       	
		} catch (JSONException e) {
			e.printStackTrace();
		}catch(NumberFormatException  e){}
   return null;
	}
  
	
}
}
