package com.ac.englishtobanglatranslator.customads.adtrack;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ac.englishtobanglatranslator.customads.CustomAdsAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.json.JSONException;
import org.json.JSONObject;

import common.ApiClient;
import common.AppLogger;
import common.CounterPrefs;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The house ads' labels and their calls to the ad server. */
public class CustomAdsClass {
    /** The labels of an ad's action: a web page, an app to install, an installed app to open. */
    public static final String WEB = "Visit";
    public static final String ANDROID = "Install";
    public static final String ANDROID_OPEN = "Open";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public static boolean appInstalledOrNot(Context context, String packageName) {
        return CustomAdsAdapter.isAppInstalled(context, packageName);
    }

    /** Reports a tap on the ad of the app requestId, made in the app appId. The answer is only logged. */
    public static void setHitCount(String appId, String requestId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_id", appId);
            jsonObject.put("request_id", requestId);
            ApiClient.getApiService().incrementAppClick(RequestBody.create(JSON, jsonObject.toString()))
                    .enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                            AppLogger.debug("setHitCount", "" + response.body());
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            AppLogger.info("setHitCount", "" + t.getMessage());
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the ad server for the ads to show in this app and version, and caches the answer in
     * CounterPrefs: the whole JSON under ADS_SETTINGS, the app's own id under APP_ID.
     */
    public static void checkVersionCode(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("package_name", context.getPackageName());
            jsonObject.put("version_code", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
            ApiClient.getApiService().getAdsSettings(RequestBody.create(JSON, jsonObject.toString()))
                    .enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                            if (response.body() == null) {
                                AppLogger.info("checkVersionCode", "no settings: HTTP " + response.code());
                                return;
                            }
                            AdSettingsResponce settings = new Gson().fromJson(response.body(), AdSettingsResponce.class);
                            CounterPrefs.putString(CounterPrefs.ADS_SETTINGS, response.body().toString());
                            if (settings.getData() != null) {
                                CounterPrefs.putString(CounterPrefs.APP_ID, settings.getData().getAppId());
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            AppLogger.info("checkVersionCode", "" + t.getMessage());
                        }
                    });
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
