/*
 * Shows a finished image with buttons to share it, open another effect screen or return to the
 * start, after picking an ad banner path from stored preferences. onCreate chooses a Facebook ads
 * banner, a StartApp banner or no banner. LoadBanner then uses the DEFAULT_Loader preference to
 * decide whether LoadContent runs at once or waits for the Facebook banner to load or fail.
 * LoadContent may show a StartApp interstitial and then calls Init, which reads the "image_uri"
 * extra and wires the views. Clicks and visits update static counters on Home, and those counters
 * pace the ads.
 */
package kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;

import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.ChangeConstants;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Debug;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.Extras.Utils;
import kgf.illusion.editingapp.cut.photo.editor.newapp.bestphotomaker.R;

public class ShareImage extends LocalActivity implements View.OnClickListener {
    LinearLayout ll_back, ll_next, ll_more_effect;
    ImageView share_facebook, share_whatup, share_instagram, share_gplus, share_twitter, share_other, img_share, img_right;
    /**
     * Path string taken from the "image_uri" extra. Glide displays it, each share call receives
     * it, and it is forwarded to MoreEffect.
     */
    private String image_path;
    /**
     * Only the Facebook banner is kept in a field, so it can be destroyed before a replacement is
     * made and in onDestroy. StartApp banners are added to the container without keeping a
     * reference.
     */
    private AdView bannerAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_photo);
        mcontext = getActivity();
        // Without a connection no ad is tried: the ad area is hidden and the content loads at
        // once. With a connection a progress dialog is shown first, and LoadContent dismisses it.
        if (Utils.isInternetConnected(getActivity())) {
            Utils.progressDialog(getActivity());
            // These defaults apply when the preferences are unset. Loader "0" makes the content
            // load without waiting for the banner result, and ads "2" takes the Facebook banner
            // path.
            String DEFAULT_Loader = Utils.getPref(getActivity(), "DEFAULT_Loader", "0");
            String DEFAULT_ADS = Utils.getPref(getActivity(), "DEFAULT_ADS", "2");
            if (DEFAULT_ADS.equals("1")) {
                Debug.e(TAG, "------LoadGoogleBanner---" + DEFAULT_ADS);
                LoadBanner(1, DEFAULT_Loader);
            } else if (DEFAULT_ADS.equals("2")) {
                Debug.e(TAG, "------LoadFbBanner---" + DEFAULT_ADS);
                LoadBanner(0, DEFAULT_Loader);
            } else if (DEFAULT_ADS.equals("3")) {
                Debug.e(TAG, "------ALTER---" + DEFAULT_ADS);
                // The static counter on Home is incremented before the parity test, so the banner
                // type alternates across visits. A counter that reaches 2 takes the StartApp path
                // (argument 1), and 3 takes the Facebook path (argument 0).
                Home.adcountADSBanner++;
                if (Home.adcountADSBanner % 2 == 0) {
                    Debug.e(TAG, "------ALTERLoadGoolgleBanner---" + DEFAULT_ADS + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(1, DEFAULT_Loader);
                } else {
                    Debug.e(TAG, "------ALTERLoadFbBanner---" + DEFAULT_ADS + "--adcountADS--" + Home.adcountADSBanner);
                    LoadBanner(0, DEFAULT_Loader);
                }
            } else if (DEFAULT_ADS.equals("4")) {
                LoadBanner(0, DEFAULT_Loader);
            } else if (DEFAULT_ADS.equals("5")) {
                // This setting shows no banner and loads the content directly, the same as the
                // offline branch.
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


    /**
     * Runs once the ad decision allows it. It dismisses the dialog from onCreate, hides the ad
     * label, may show an interstitial, and then builds the screen in Init.
     */
    private void LoadContent() {
        Utils.progressDialogDismiss();

        final TextView ad_txt = findViewById(R.id.txt_ad);
        ad_txt.setVisibility(View.GONE);

        // Home.adcount grows by one on each click in onClick. Once it reaches Home.adcountRepate
        // while online, an interstitial shows and the count restarts at 1. Offline, the count is
        // left untouched and keeps growing.
        if (Home.adcount >= Home.adcountRepate) {
            if (Utils.isInternetConnected(getActivity())) {
                StartAppAd.showAd(mcontext);
                Home.adcount = 1;
            }
        }
        Init();
    }

    private void Init() {
        // The image must arrive as the "image_uri" extra; if the extra is missing, the activity is
        // finished.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("image_uri")) {
            image_path = getIntent().getExtras().getString("image_uri");
        } else {
            finish();
        }
        TextView txt_title_head = findViewById(R.id.header_name);
        txt_title_head.setText("Share Photo");
        ll_back = findViewById(R.id.ll_back);
        ll_back.setOnClickListener(this);
        ll_next = findViewById(R.id.ll_next);
        ll_next.setOnClickListener(this);
        ll_more_effect = findViewById(R.id.ll_more_effect);
        ll_more_effect.setOnClickListener(this);
        img_right = findViewById(R.id.img_right);
        img_right.setImageDrawable(getResources().getDrawable(R.drawable.ic_home));
        img_share = findViewById(R.id.img_share);
        Glide.with(getActivity()).load(image_path).into(img_share);
        share_facebook = findViewById(R.id.share_facebook);
        share_whatup = findViewById(R.id.share_whatup);
        share_instagram = findViewById(R.id.share_instagram);
        share_gplus = findViewById(R.id.share_gplus);
        share_twitter = findViewById(R.id.share_twitter);
        share_other = findViewById(R.id.share_other);
        share_facebook.setOnClickListener(this);
        share_whatup.setOnClickListener(this);
        share_instagram.setOnClickListener(this);
        share_gplus.setOnClickListener(this);
        share_twitter.setOnClickListener(this);
        share_other.setOnClickListener(this);

        Home.LoadFullADFace();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Every click on any registered view counts toward the interstitial threshold checked in
        // LoadContent, including clicks that leave this screen.
        Home.adcount++;
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_next:
                // CLEAR_TOP reuses an existing Splash in the task and closes the activities above
                // it, instead of stacking a new Splash.
                Intent intent = new Intent(getApplicationContext(), Splash.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.ll_more_effect:
                // Hands the same image path to MoreEffect so it works on this image, then closes
                // this screen.
                Intent intent1 = new Intent(getApplicationContext(), MoreEffect.class);
                intent1.putExtra("image_uri", image_path);
                startActivity(intent1);
                finish();
                break;
            case R.id.share_facebook:
                // Each share button calls the same helper with a fixed package name to target one
                // app. share_other uses the overload without a package.
                ChangeConstants.shareImageDialog(getActivity(), image_path, getString(R.string.app_name), "com.facebook.katana");
                break;
            case R.id.share_whatup:
                ChangeConstants.shareImageDialog(getActivity(), image_path, getString(R.string.app_name), "com.whatsapp");
                break;
            case R.id.share_instagram:
                ChangeConstants.shareImageDialog(getActivity(), image_path, getString(R.string.app_name), "com.instagram.android");
                break;
            case R.id.share_gplus:
                ChangeConstants.shareImageDialog(getActivity(), image_path, getString(R.string.app_name), "com.google.android.apps.plus");
                break;
            case R.id.share_twitter:
                ChangeConstants.shareImageDialog(getActivity(), image_path, getString(R.string.app_name), "com.twitter.android");
                break;
            case R.id.share_other:
                ChangeConstants.shareImageDialog(getActivity(), image_path, getString(R.string.app_name));
                break;
        }
    }

    /**
     * A banner value of 0 requests a Facebook banner and falls back to a StartApp banner on error;
     * any other value adds a StartApp banner and loads the content at once. With DEFAULT_Loader
     * "0" the content loads before the Facebook request; with "1" it loads in the load or error
     * callback.
     */
    private void LoadBanner(int banner, String DEFAULT_Loader) {

        final LinearLayout adContainer = findViewById(R.id.banner_container);
        if (banner == 0) {
            if (DEFAULT_Loader.equals("0")) {
                LoadContent();
            }
            // Releases any earlier Facebook banner before the field is replaced, so that banner is
            // not left without a reference.
            if (null != bannerAdView) {
                bannerAdView.destroy();
                bannerAdView = null;
            }
            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);

            // The is_tablet resource picks the 90-high size for tablets and the 50-high size
            // otherwise.
            bannerAdView = new AdView(getActivity(), getResources().getString(R.string.fb_banner), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
            adContainer.addView(bannerAdView);

            bannerAdView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Debug.e(TAG, "Fb Banner Error " + adError.getErrorMessage());
                    if (DEFAULT_Loader.equals("1")) {
                        LoadContent();
                    }
                    // On error the StartApp banner is added to the same container. With loader "0"
                    // the content was already loaded before the request, so only the banner
                    // changes.
                    LoadPubBanner(adContainer);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (DEFAULT_Loader.equals("1")) {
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

    @Override
    public void onDestroy() {
        // Releases the Facebook banner before the activity is torn down.
        if (null != bannerAdView) {
            bannerAdView.destroy();
            bannerAdView = null;
        }
        super.onDestroy();
    }

}
