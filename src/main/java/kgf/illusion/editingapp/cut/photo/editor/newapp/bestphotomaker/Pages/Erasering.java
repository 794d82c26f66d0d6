/*
 * Shows the cropped image in an EraserView so the user can rub parts away, then saves the result
 * as a PNG. onCreate chooses an ad path from the "DEFAULT_ADS" preference, and LoadContent, which
 * builds the editing screen, runs either right away or from the banner callbacks, depending on
 * "DEFAULT_Loader". Two seek bars set the brush size and cursor offset, and undo and redo go to
 * EraserView. Next captures the layout on the UI thread and SaveFilesTask writes it, then opens
 * EditerMaker when image_type is "N" or else returns the path as this screen's result.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.FileInputStream;
import java.io.IOException;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.EraserView;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.SquareFrameLayout;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

@SuppressWarnings("deprecation")
public class Erasering extends LocalActivity {

	private String TAG = getClass().getSimpleName();
	String file_path, image_type;
	/**
	 * Fixed when the activity is built, in whole seconds, so every save from one instance uses the
	 * same name.
	 */
	private String file_name = ".temp_" + (System.currentTimeMillis() / 1000);
	EraserView eraserView;
	LinearLayout ll_next, ll_back;
	Intent intent;
	int px;
	Context context;
	private AdView bannerAdView;
	SquareFrameLayout eraserviewLayout;
	SeekBar seekbar_eraser_size,seekbar_cursor_offset;
	private LinearLayout ll_undo,ll_redo,ll_reset;
	/**
	 * Static, so it is held by the class rather than by this screen, and each LoadContent call
	 * replaces it.
	 */
	static Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eraser);
		context = this;
		mcontext = getActivity();
		// Offline, the ad frame is hidden and the content loads at once, with no banner.
		if (Utils.isInternetConnected(getActivity())) {
			Utils.progressDialog(getActivity());
			// "0" (the default) loads content before the Facebook banner answers; "1" waits for
			// its onAdLoaded or onError.
			String loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
			// "1" loads the StartApp banner, "2" (the default) and "4" the Facebook one, "3"
			// alternates, and "5" hides ads; any other value matches no branch, so LoadContent is
			// not called.
			String google_Admob_Fb = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");
			if (google_Admob_Fb.equals("1")) {
				Debug.e(TAG, "------LoadGoogleBanner---" + google_Admob_Fb);
				LoadBanner(1, loader);
			} else if (google_Admob_Fb.equals("2")) {
				Debug.e(TAG, "------LoadFbBanner---" + google_Admob_Fb);
				LoadBanner(0, loader);
			} else if (google_Admob_Fb.equals("3")) {
				Debug.e(TAG, "------ALTER---" + google_Admob_Fb);
				// Shared counter: going from 0 to 1 gives odd, so Facebook; the next visit makes
				// it 2, even, so StartApp.
				Home.adcountADSBanner++;
				if (Home.adcountADSBanner % 2 == 0) {
					Debug.e(TAG, "------ALTERLoadGoolgleBanner---" + google_Admob_Fb + "--adcountADS--" + Home.adcountADSBanner);
					LoadBanner(1, loader);
				} else {
					Debug.e(TAG, "------ALTERLoadFbBanner---" + google_Admob_Fb + "--adcountADS--" + Home.adcountADSBanner);
					LoadBanner(0, loader);
				}
			} else if (google_Admob_Fb.equals("4")) {
				LoadBanner(0, loader);
			} else if (google_Admob_Fb.equals("5")) {
				FrameLayout ll_ad = findViewById(R.id.ll_ad);
				ll_ad.setVisibility(View.GONE);
				LoadContent();
			}
		} else {
			FrameLayout ll_ad = findViewById(R.id.ll_ad);
			ll_ad.setVisibility(View.GONE);
			LoadContent();
		}
	}

	private void LoadContent() {
		Utils.progressDialogDismiss();
		TextView txt_ad = findViewById(R.id.txt_ad);
		txt_ad.setVisibility(View.GONE);
		// Each click in this screen adds one to Home.adcount; once it reaches Home.adcountRepate a
		// StartApp interstitial is shown and the count restarts at 1.
		if (Home.adcount >= Home.adcountRepate && Utils.isInternetConnected(getActivity())) {
			StartAppAd.showAd(mcontext);
			Home.adcount = 1;
		}
		TextView header_name = findViewById(R.id.header_name);
		header_name.setText("Erase");
		ll_next = findViewById(R.id.ll_next);
		ll_back = findViewById(R.id.ll_back);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("image_uri")) {
				file_path = extras.getString("image_uri");
				image_type = extras.getString("image_type");
				Log.e(TAG, "file_path:" + file_path);
			}
		}
		
		eraserviewLayout = findViewById(R.id.eraserviewLayout);
	 
        // Converts 320 dp to pixels from the system density, e.g. 480 dpi / 160 = 3, giving px =
        // 960.
        final float density = Resources.getSystem().getDisplayMetrics().densityDpi;
        final float dpMult = (density / DisplayMetrics.DENSITY_DEFAULT);
        px = (int)(320 * dpMult);
    	
        
        ll_undo = findViewById(R.id.ll_undo);
    	ll_reset  = findViewById(R.id.ll_reset);
    	ll_redo = findViewById(R.id.ll_redo);
    
        ll_undo.setOnClickListener(mOnClickListener);
		ll_reset.setOnClickListener(mOnClickListener);
		ll_redo.setOnClickListener(mOnClickListener);
		ll_next.setOnClickListener(mOnClickListener);
		ll_back.setOnClickListener(mOnClickListener);

		// Null if the file cannot be opened, and EraserView then receives that null.
		bitmap = loadImageFromStorage(file_path);
		
		//seekbars 
		seekbar_cursor_offset = findViewById(R.id.seekbar_cursor_offset);
		// Set before the listener is attached, so no callback fires while eraserView is still
		// unset; eraserView is only created at the end of this method.
		seekbar_cursor_offset.setProgress(450);
		 seekbar_cursor_offset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				public void onStopTrackingTouch(SeekBar seekBar) {}
				public void onStartTrackingTouch(SeekBar seekBar) {	}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					// Centres the offset on half the maximum: with a maximum of 900, progress 450
					// gives 0 and 600 gives +150.
					int offset = seekBar.getProgress() == seekBar.getMax() / 2 ? 0 : (seekBar.getProgress() - seekBar.getMax() / 2);
					eraserView.setCursorOffset(offset);
					eraserView.invalidate();
				}
			});	
			
	    	seekbar_eraser_size = findViewById(R.id.seekbar_eraser_size);
		   	seekbar_eraser_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				 @Override
				public void onStopTrackingTouch(SeekBar seekBar) {}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {}
			    @Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			    	// Adds 15 so the brush never goes below 15, e.g. progress 0 gives size 15.
			    	eraserView.setBrushSize(progress+15);
			    	eraserView.invalidate();
				}
			});

		eraserView = new EraserView(this.context, bitmap, px);
		eraserviewLayout.addView(eraserView);
		eraserviewLayout.setOnClickListener(null);
		eraserviewLayout.setOnTouchListener(null);
	}

	private Bitmap loadImageFromStorage(String path) {
	     Bitmap b = null;
	     // The stream is closed on every path; decodeStream gives null for data it cannot decode.
	     try (FileInputStream in = new FileInputStream(path)) {
	        b = BitmapFactory.decodeStream(in);
	     } catch (IOException e) {
	         e.printStackTrace();
	     }
	    return b; 
	}

	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Home.adcount++;
			if (v == ll_next) {
				// The layout is captured here on the UI thread, with its drawing cache switched on
				// and the cursor hidden, and SaveFilesTask saves the capture.
				eraserviewLayout.setDrawingCacheEnabled(true);
				eraserView.DisablePaintColor();
				// The cursor is hidden before capture so it does not appear in the saved image.
				new SaveFilesTask().execute(Utils.getCacheBitMap(eraserviewLayout));
			} else if(v == ll_undo){
				eraserView.onClickUndo();
			} else if(v == ll_reset){
				// Restarts this screen with the same intent, so the original file is reloaded and
				// every erase, undo and redo is dropped.
				Intent intent = getIntent();
				finish();
				startActivity(intent);
			} else if(v == ll_redo){
				eraserView.onClickRedo();
			} else if (v == ll_back) {
				onBackPressed();
			}
		}
	};

	/**
	 * A type of 0 takes the Facebook path; any other value shows the StartApp banner and loads the
	 * content straight away.
	 */
	private void LoadBanner(int type, final String loader) {
		final LinearLayout adContainer = findViewById(R.id.banner_container);
		// 0 loads the Facebook banner, anything else the StartApp banner
		if (type == 0) {
			if (loader.equals("0")) {
				LoadContent();
			}

			// Destroys any earlier banner before a new one is made, so only one Facebook view
			// holds resources.
			if (bannerAdView != null) {
				bannerAdView.destroy();
				bannerAdView = null;
			}
			boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
			bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
			adContainer.addView(bannerAdView);

			bannerAdView.setAdListener(new AdListener() {

				@Override
				public void onError(Ad ad, AdError adError) {
					Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
					if (loader.equals("1")) {
						LoadContent();
					}
					// After a Facebook error, a StartApp banner is added to the same container.
					LoadPubBanner(adContainer);
				}

				@Override
				public void onAdLoaded(Ad ad) {
					if (loader.equals("1")) {
						LoadContent();
					}
				}

				@Override
				public void onAdClicked(Ad ad) {
				}

				@Override
				public void onLoggingImpression(Ad ad) {
				}
			});

			bannerAdView.loadAd();
		} else {
			LoadPubBanner(adContainer);
			LoadContent();
		}
	}

	private void LoadPubBanner(LinearLayout adContainer) {
		adContainer.addView(new Banner(getActivity()));

	}


	private class SaveFilesTask extends AsyncTask<Bitmap, Void, String> {

		public SaveFilesTask() {

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Utils.progressDialog(getActivity());
		}

		@Override
		protected String doInBackground(Bitmap... capture) {
			// Stays null when there is no capture or saving throws, and onPostExecute then shows
			// the failure toast.
			String file_name_path = null;
			try {
				Bitmap bitmap = capture[0];
				if (bitmap != null) {
					file_name_path = Utils.savePicture(getActivity(), bitmap, file_name, 100, "png");
				}
			} catch (Exception e) {
				Debug.printStackTrace(getActivity(), "SaveFilesTask", e);
			}
			return file_name_path;
		}

		@Override
		protected void onPostExecute(String sResponse) {
			super.onPostExecute(sResponse);
			Utils.progressDialogDismiss();
			if (sResponse != null) {
				try {
					// An empty path closes the dialog with no toast and no navigation.
					if (sResponse.length() != 0) {
						// A missing "image_type" extra leaves this null; the NullPointerException
						// is caught below and shown as the failure toast.
						if (image_type.equals("N")) {
							Intent intent = new Intent(getApplicationContext(), EditerMaker.class);
							intent.putExtra("image_uri", sResponse);
							startActivity(intent);
							finish();
						} else {
							// The caller gets the saved path under "erasing_path" with RESULT_OK.
							Intent intent = new Intent();
							intent.putExtra("erasing_path", sResponse);
							setResult(RESULT_OK, intent);
							finish();
						}

					}
				} catch (Exception e) {
					Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
					Debug.PrintException(e);
				}
			} else {
				Toast.makeText(getActivity(), R.string.failed_to_save, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// Releases the Facebook banner before the activity is torn down.
		if (bannerAdView != null) {
			bannerAdView.destroy();
			bannerAdView = null;
		}
		super.onDestroy();
	}
}
