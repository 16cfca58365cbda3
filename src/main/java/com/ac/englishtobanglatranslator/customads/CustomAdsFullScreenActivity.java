/*
 * Shows a full-screen cross-promotion screen built from an ad-settings JSON string cached in
 * CounterPrefs. onCreate parses it with Gson, picks one app at random for the header slot through
 * showFullScreenAd, and removes that app from the list. The remaining apps go to CustomAdsAdapter
 * together with the response's app id. The activity closes at once when the cache is empty, when
 * it holds fewer than two apps, or when parsing or binding throws. Header taps record a hit
 * through CustomAdsClass and then open the app or its link.
 */
package com.ac.englishtobanglatranslator.customads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ac.englishtobanglatranslator.R;
import com.ac.englishtobanglatranslator.customads.adtrack.AdSettingsResponce;
import com.ac.englishtobanglatranslator.customads.adtrack.CustomAdsClass;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import common.ApiClient;
import common.AppLogger;
import common.CounterPrefs;
import common.ImageLoadListener;

import java.util.Random;

public class CustomAdsFullScreenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.custom_activity_full_screen_ads);
        // Reads the cached settings string. TextUtils.isEmpty below treats both null and "" as
        // empty, and either one closes the screen.
        String responce = CounterPrefs.getString(CounterPrefs.ADS_SETTINGS);

        AppLogger.info("FULLSCREEN"," Ads INITIAL");
        final RecyclerView sponserRecycler = findViewById(R.id.sponserRecycler);
        ImageView closeImg = findViewById(R.id.close_img);

        // The close button simply finishes the activity. No hit or result is sent.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(responce)) {
            try {
                Gson gSon = new Gson();
                AdSettingsResponce responseBean = gSon.fromJson(responce, AdSettingsResponce.class);
                // A missing data object or app list throws here, and the catch below closes the
                // screen.
                AppLogger.debug("responsedata", ":" + responseBean.getData().getCustomAdsAppList().size());
                // At least two apps are required: one for the full-screen slot and at least one
                // for the list.
                if (responseBean.getData().getCustomAdsAppList().size() < 2) {
                    finish();
                    return;
                } else {


                    AppLogger.debug("responsedata", responseBean.getStatus() + " :: " + responseBean.getData().getCustomAdsAppList().size());


                    sponserRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    // One random ad is shown full screen, the rest are listed below it
                    Random r = new Random();
                    // nextInt(size) returns an index from 0 to size-1. With 5 apps, one of indexes
                    // 0 to 4 becomes the header and the other 4 are listed.
                    AdSettingsResponce.CustomAdsAppListItem fullScreenItem = responseBean.getData().getCustomAdsAppList().get(r.nextInt(responseBean.getData().getCustomAdsAppList().size()));
                    // Removes the chosen item from the parsed list in place. The adapter built
                    // next therefore never repeats the header app. With 3 apps, 1 goes to the
                    // header and 2 become rows.
                    responseBean.getData().getCustomAdsAppList().remove(fullScreenItem);

                    showFullScreenAd(fullScreenItem);

                    CustomAdsAdapter adapter = new CustomAdsAdapter(responseBean.getData().getCustomAdsAppList(), this);
                    // setAppId is static, so this sets the id for every adapter. It runs before
                    // setAdapter, so no row can be tapped before the id exists.
                    adapter.setAppId("" + responseBean.getData().getAppId());
                    sponserRecycler.setAdapter(adapter);



                }
            } catch (Exception e) {
                // Catches parse errors, null fields and failures inside showFullScreenAd alike,
                // and closes the screen for all of them.
                e.printStackTrace();
                finish();
            }

            // finish() does not stop this method, so the line is also logged after the catch has
            // closed the screen.
            AppLogger.info("FULLSCREEN"," DIALOG SHOWED");

        } else {
            AppLogger.info("FULLSCREEN","EMPTY_STRN");

            finish();
        }


    }

    /**
     * Fills the header views from one item and makes four of them open that app. The main banner
     * image gets no click listener.
     */
    public void showFullScreenAd(final AdSettingsResponce.CustomAdsAppListItem item) {
        Log.d("Single_ad_responsedata", "fullscren_native ads");

        ImageView customBannerAds = findViewById(R.id.cus_banner_ads);
        ImageView icon = findViewById(R.id.appinstall_app_icon);
        ImageView banner = findViewById(R.id.main_img);
        TextView heading = findViewById(R.id.app_title);
        TextView description = findViewById(R.id.install_txt);
        String imgBan = ApiClient.BASE_URL + item.getAppBanner();
        String imgIcon = ApiClient.BASE_URL + item.getAppIcon();

        // The icon and then the banner are loaded into the same customBannerAds view. In Glide a
        // newer request on a view replaces the older one, so the banner is what remains.
        Glide.with(this).load(imgIcon).into(icon);
        Glide.with(this).load(imgIcon).into(customBannerAds);
        Glide.with(this).load(imgBan).into(customBannerAds);

        Glide.with(this).load(imgBan).listener(new ImageLoadListener(this)).into(banner);
        heading.setText(item.getAppName());
        heading.hasFocusable();
        heading.setSelected(true);

        AppLogger.debug("app_type", "::" + item.getApp_type().toLowerCase());


        // Same label rule as the adapter: a lower-cased "web" gets the web label, and any other
        // type gets the Android label.
        if (item.getApp_type().toLowerCase().equals("web")) {
            description.setText(CustomAdsClass.WEB);
        } else {
            description.setText(CustomAdsClass.ANDROID);
        }
        try {
            if (CustomAdsClass.appInstalledOrNot(this, item.getAppPackage())) {
                description.setText(CustomAdsClass.ANDROID_OPEN);
            }

            // Line breaks in the label become spaces, so "a\nb" becomes "a b". The click handler
            // compares this final text.
            description.setText(description.getText().toString().replace("\n"," "));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // One listener is shared by the heading, icon, small banner and label, so all four record
        // a hit and navigate the same way.
        View.OnClickListener onClickAd = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hit is recorded before navigation. Its app id comes from
                // CounterPrefs.APP_ID, not from the parsed response that the list adapter uses.
                CustomAdsClass.setHitCount(CounterPrefs.getString(CounterPrefs.APP_ID), "" + item.getAppId());
                if (description.getText().equals(CustomAdsClass.ANDROID_OPEN)) {
                    Intent launchIntent = getPackageManager().getLaunchIntentForPackage(item.getAppPackage());
                    startActivity(launchIntent);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAppLink()));
                    startActivity(i);
                }

            }
        };

        heading.setOnClickListener(onClickAd);
        icon.setOnClickListener(onClickAd);
        customBannerAds.setOnClickListener(onClickAd);
        description.setOnClickListener(onClickAd);
    }
}
