/*
 * Home screen that wires five buttons to image picking, sharing and other screens, shows a
 * StartApp MREC banner and fetches ad settings from a remote service. onCreate resets the stored
 * loader and ad defaults, then posts the request. A successful response is saved in preferences,
 * and DisplayMoreAppsData parses it, copying this app's counter, loader and ads values into prefs
 * and adcountRepate. The static LoadFullADFace and ShowFullADf share interstitialFacebookAd and
 * handler: the first creates and loads the interstitial, the second shows it only once loaded, and
 * onDestroy releases it. An image picked through Pix comes back through onActivityResult, which
 * passes its path to Crop.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fxn.pix.Options;
import com.fxn.pix.Pix;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.startapp.android.publish.ads.banner.Mrec;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ChangeConstants;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Parameters.AddData;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Parameters.MetaValuesData;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages.WAdp.MainWa;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class Home extends LocalActivity implements View.OnClickListener {
    /**
     * Request code passed to Pix and checked in onActivityResult to recognise the picker's result.
     */
    private static final int INTENT_REQUEST_GET_IMAGES = 13;
    public static String TAG = "Home";
    /**
     * adcount grows by one on every click handled in onClick; being static, it keeps counting
     * across Home instances.
     */
    public static int adcount = 0, adcountADSBanner;
    public static int adcountRepate = 7;    //Ad repeat interval, overwritten by the server's counter
    /**
     * Interstitial shared by the static load and show methods; null until LoadFullADFace runs and
     * again after onDestroy.
     */
    public static InterstitialAd interstitialFacebookAd;
    /**
     * Created when the class loads, so posted runnables run on the looper of the thread that first
     * loaded Home.
     */
    public static Handler handler = new Handler();
    LinearLayout ll_my_work, ll_share, ll_privacy, ll_wadp;
    FrameLayout ll_start;
    /**
     * Each parse in DisplayMoreAppsData appends to this list, so entries from earlier parses stay
     * in it and are scanned again.
     */
    ArrayList<AddData> adData = new ArrayList<AddData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        mcontext = this.getActivity();

        // Defaults applied before the server answers: loader "0" and ads "2" stay in effect unless
        // a matching server entry overwrites them.
        Utils.setPref(getActivity(), "DEFAULT_Loader", "0");
        Utils.setPref(getActivity(), "DEFAULT_ADS", "2");

        // Allow Ads
        StartAppSDK.setUserConsent(mcontext, "pas", System.currentTimeMillis(), true);

        ll_share = findViewById(R.id.ll_share);
        ll_start = findViewById(R.id.ll_start);
        ll_privacy = findViewById(R.id.ll_privacy);
        ll_wadp = findViewById(R.id.ll_wadp);
        ll_my_work = findViewById(R.id.ll_my_work);

        ll_share.setOnClickListener(this);
        ll_start.setOnClickListener(this);
        ll_privacy.setOnClickListener(this);
        ll_wadp.setOnClickListener(this);
        ll_my_work.setOnClickListener(this);

        LinearLayout banner = findViewById(R.id.banner_container);

        Mrec mRect = new Mrec(this.getActivity());
        banner.addView(mRect);

        // Issued last, after the views exist; the response arrives asynchronously in
        // MyUpdateAppDataResponseHandler.
        WebserviceCall();
    }

    @Override
    public void onClick(View view) {
        // Counts every click, including one whose id matches no case below.
        adcount++;
        switch (view.getId()) {
            case R.id.ll_start:
                Options options = Options.init()
                        .setRequestCode(INTENT_REQUEST_GET_IMAGES);           //Request code for activity results
                Pix.start(getActivity(), options);
                break;

            case R.id.ll_share:
                ChangeConstants.shareAppUrl(getActivity());
                break;

            case R.id.ll_privacy:
                startActivity(new Intent(getApplicationContext(), Privacy_policy.class));
                break;

            case R.id.ll_wadp:
                startActivity(new Intent(getApplicationContext(), MainWa.class));
                break;

            case R.id.ll_my_work:
                startActivity(new Intent(getApplicationContext(), MyWorkAlbum.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks fall through without starting Crop.
        if (resultCode == Activity.RESULT_OK && requestCode == INTENT_REQUEST_GET_IMAGES) {
            ArrayList<String> returnValue = data.getStringArrayListExtra(Pix.IMAGE_RESULTS);

            // Only the first selected path is forwarded, even when several images come back.
            String uri_path = returnValue.get(0).toString();

            Intent intent = new Intent(getApplicationContext(), Crop.class);
            intent.putExtra("image_uri", uri_path);
            startActivity(intent);
        }
    }

    private class MyUpdateAppDataResponseHandler extends AsyncHttpResponseHandler {
        @Override
        public void onStart() {
            // called before request is started
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
            try {
                // The date is stored before decoding, so even an empty body updates
                // LAST_META_DATE.
                Utils.setPref(getApplicationContext(), "LAST_META_DATE", Utils.format(new Date().getTime(), "dd-MM-yyyy"));
                String myjsondata = new String(response, "UTF-8");
                // An empty body keeps the previously stored JSON and skips parsing.
                if (myjsondata.length() > 0) {
                    Debug.e(TAG, "UpdateAppData response:" + myjsondata);
                    Utils.setPref(getActivity(), "updateappdata", myjsondata);
                    DisplayMoreAppsData();
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
            // Failure only logs; the defaults set in onCreate remain in force.
            Debug.e(TAG, "error:" + e.getMessage());
        }

    }


    public void DisplayMoreAppsData() {
        if (Utils.isInternetConnected(getActivity())) {
            // Reads the JSON saved by onSuccess; the empty default means nothing has been fetched
            // yet.
            if (Utils.getPref(getActivity(), "updateappdata", "").length() != 0) {
                String myjsondata = Utils.getPref(getActivity(), "updateappdata", "");
                java.lang.reflect.Type type = new TypeToken<MetaValuesData>() {
                }.getType();
                MetaValuesData jsonClass = new Gson().fromJson(myjsondata, type);
                if (jsonClass != null) {
                    Debug.e(TAG, "adData SIZE ::::" + (jsonClass.addDatas == null ? 0 : jsonClass.addDatas.size()));
                    // A null or empty list leaves the stored defaults and adcountRepate unchanged.
                    if (jsonClass.addDatas != null && !jsonClass.addDatas.isEmpty()) {
                        Debug.e(TAG, "adData::::" + jsonClass.addDatas.size());
                        adData.addAll(jsonClass.addDatas);

                        // Apply the ad settings the server lists for this app
                        for (int i = 0; i < adData.size(); i++) {
                            String applink = adData.get(i).applink;
                            // Only entries whose applink equals this package apply; if several
                            // match, the last one in the list wins. For example, counter "5" sets
                            // adcountRepate to 5.
                            if (applink.equals("kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker")) {
                                String counter = adData.get(i).counter.toString();

                                Utils.setPref(getActivity(), "DEFAULT_Loader", adData.get(i).loader.toString());
                                Utils.setPref(getActivity(), "DEFAULT_ADS", adData.get(i).ads.toString());

                                // A non-numeric counter makes parseInt throw
                                // NumberFormatException.
                                adcountRepate = Integer.parseInt(counter);
                            }
                        }

                    }
                }
            }
        }
    }

    private void WebserviceCall() {
        // Offline, no request is sent and the onCreate defaults stay in place.
        if (Utils.isInternetConnected(getActivity())) {
            try {
                RequestParams params = new RequestParams();
                params.put("", "");

                AsyncHttpClient myClient = new AsyncHttpClient();
                // 60000 ms is a 60-second timeout.
                myClient.setTimeout(60000);
                myClient.setEnableRedirects(true);
                // The user agent comes from the "User_Agent" pref and is empty when that pref was
                // never set.
                myClient.setUserAgent(Utils.getPref(getActivity(), "User_Agent", ""));
                myClient.post(getActivity(), "http://apps.example/wallpaper/API/Brightapplist.php", params, new MyUpdateAppDataResponseHandler());

            } catch (Exception e) {
                Debug.PrintException(e);

            }
        }
    }

    /*-----------------------------------  FB  FULL SCREEN START ---------------------------------*/
    public static void LoadFullADFace() {
        Debug.e(TAG, "@@@LoadFullADFace");
        // Uses the static mcontext, which onCreate sets, so Home must have been created first; the
        // ad unit id comes from a string resource.
        interstitialFacebookAd = new InterstitialAd(mcontext, mcontext.getResources().getString(R.string.fb_full_screen));
        interstitialFacebookAd.loadAd();
        interstitialFacebookAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                try {
                    // An error dismisses any shown progress dialog so it does not stay on screen
                    // while no ad appears.
                    Utils.progressDialogDismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Debug.e(TAG, "@@@FB ERROR:" + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
    }


    public static void ShowFullADf() {
        // A zero delay still defers the work to the handler's queue, so it runs after the current
        // message finishes.
        handler.postDelayed(new Runnable() {
            public void run() {
                Debug.e(TAG, "@@@handler IN");
                try {
                    Utils.progressDialogDismiss();
                    // Shows the ad only once loading has finished; when LoadFullADFace has not
                    // run, the field is null and the exception is caught and printed below.
                    if (interstitialFacebookAd.isAdLoaded()) {
                        interstitialFacebookAd.show();
                    } else {
                        Debug.e(TAG, "!!!NOT LOADED FULL AD");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    @Override
    public void onDestroy() {
        // Clearing the field means a later ShowFullADf shows nothing until LoadFullADFace runs
        // again.
        if (interstitialFacebookAd != null) {
            interstitialFacebookAd.destroy();
            interstitialFacebookAd = null;
        }
        super.onDestroy();
    }
}
