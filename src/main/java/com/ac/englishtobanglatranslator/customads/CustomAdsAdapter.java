/*
 * Shows a list of promoted apps in a RecyclerView and records each tap on the server. Each row
 * gets a name, a description, an icon loaded through Glide from ApiClient.BASE_URL plus the item's
 * relative path, and an action label. That label comes from the app type and is overridden when
 * the package is installed. A tap either launches the installed app or opens the item's link, then
 * posts a click hit. The hit uses the static appId, so setAppId must run before rows can be
 * tapped.
 */
package com.ac.englishtobanglatranslator.customads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ac.englishtobanglatranslator.R;
import com.ac.englishtobanglatranslator.customads.adtrack.AdSettingsResponce;
import com.ac.englishtobanglatranslator.customads.adtrack.CustomAdsClass;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import common.ApiClient;
import common.AppLogger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is a raw adapter, so onBindViewHolder casts its holder. The cast holds because
 * onCreateViewHolder only ever returns AdViewHolder.
 */
public class CustomAdsAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<AdSettingsResponce.CustomAdsAppListItem> items;
    /**
     * Static, so one value is shared by every adapter instance and the last setAppId call wins. It
     * stays null until that call.
     */
    public static String appId;

    /**
     * The list is kept by reference, so rows always read the caller's list as it stands when they
     * bind or are clicked.
     */
    CustomAdsAdapter(List<AdSettingsResponce.CustomAdsAppListItem> items, Context context) {

        // specify the items
        this.items = items;
        this.context = context;

    }

    /**
     * Looks up the string as a package name. The result is true only when the package exists and
     * is enabled, so a disabled app counts as not installed and keeps the install or web label.
     */
    public static boolean isAppInstalled(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed;
        try {
            ApplicationInfo info = pm.getApplicationInfo(uri, 0);
            app_installed = info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Builds {"app_id": appId, "request_id": request_id} and posts it asynchronously. Both
     * callbacks only log, so a failed hit is neither retried nor reported to the user.
     */
    private void sendHitRequest(String request_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_id", appId);
            jsonObject.put("request_id", request_id);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
            Call<JsonElement> hitCall = ApiClient.getApiService().incrementAppClick(requestBody);
            AppLogger.info("request", jsonObject.toString());
            hitCall.enqueue(new Callback<JsonElement>() {

                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    Log.d("response", "" + response.body());

                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    Log.d("response", "" + t.getMessage());
                }


            });
        } catch (JSONException ede) {
            ede.printStackTrace();
        }
    }

    public static void setAppId(String appId) {
        CustomAdsAdapter.appId = appId;
    }

    /**
     * The click listener captures this position and reads the item again at click time. Each
     * rebind installs a fresh listener, so it follows the holder's current position.
     */
    public void bindItem(final AdViewHolder holder, final int position) {
        // set the data in items


        holder.title.setText(items.get(position).getAppName());
        holder.description.setText(items.get(position).getAppDescription());
        holder.title.setSelected(true);
        holder.title.hasFocusable();
        holder.title.setSelected(true);
        String imgIcon = ApiClient.BASE_URL + items.get(position).getAppIcon();
        Glide.with(context).load(imgIcon).into(holder.icon);
        // The app type is compared in lower case, so "Web" and "WEB" both get the web label, and
        // any other value gets the Android label. A null type throws here, outside the try below.
        if (items.get(position).getApp_type().toLowerCase().equals("web")) {
            holder.installText.setText(CustomAdsClass.WEB);
        } else {
            holder.installText.setText(CustomAdsClass.ANDROID);
        }
        try {
            // An installed package overrides the label, and the click handler below branches on
            // this text.
            if (isAppInstalled(context, items.get(position).getAppPackage())) {
                holder.installText.setText(CustomAdsClass.ANDROID_OPEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // implement setOnClickListener
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The visible label doubles as state: only the installed-app label launches the
                // package, and every other label opens the item's link.
                if (holder.installText.getText().toString().equals(CustomAdsClass.ANDROID_OPEN)) {
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(items.get(position).getAppPackage());
                    context.startActivity(launchIntent);
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(items.get(position).getAppLink()));
                    context.startActivity(i);
                }
                try {
                    // The hit is sent after either branch has started its activity. The
                    // empty-string prefix turns the item id into text, so a numeric id of 42 is
                    // sent as "42".
                    sendHitRequest("" + items.get(position).getAppId());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(context).inflate(R.layout.custom_item_verticle_sponser_ad, parent, false);

        return new AdViewHolder(v);

    }

    /* ViewHolder for Recycler view item*/
    public class AdViewHolder extends RecyclerView.ViewHolder {

        TextView title, description;
        ImageView icon;
        TextView installText;

        /**
         * Each view is looked up once per holder, so binding only sets content.
         */
        public AdViewHolder(View itemView) {
            super(itemView);
            //initiate view elements
            title = itemView.findViewById(R.id.app_title);
            description = itemView.findViewById(R.id.app_description);
            icon = itemView.findViewById(R.id.sponser_image);
            installText = itemView.findViewById(R.id.install_txt);
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((AdViewHolder) holder, position);

    }

}
