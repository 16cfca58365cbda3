package com.ac.englishtobanglatranslator.customads.adtrack;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The ad server's answer to getAdsSettings: {"status": true, "data": {"app_id": ..., "app_list":
 * [{"id", "name", "description", "icon", "banner", "package", "link", "type"}, ...]}}.
 */
public class AdSettingsResponce {
    private boolean status;
    private Data data;

    public boolean getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /** The asking app's own id at the server. */
        @SerializedName("app_id")
        private String appId;
        @SerializedName("app_list")
        private List<CustomAdsAppListItem> customAdsAppList;

        public String getAppId() {
            return appId;
        }

        public List<CustomAdsAppListItem> getCustomAdsAppList() {
            return customAdsAppList;
        }
    }

    /** One advertised app. Icon and banner are paths on the ad server; type is "web" or "android". */
    public static class CustomAdsAppListItem {
        private String id;
        private String name;
        private String description;
        private String icon;
        private String banner;
        @SerializedName("package")
        private String appPackage;
        private String link;
        private String type;

        public String getAppId() {
            return id;
        }

        public String getAppName() {
            return name;
        }

        public String getAppDescription() {
            return description;
        }

        public String getAppIcon() {
            return icon;
        }

        public String getAppBanner() {
            return banner;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public String getAppLink() {
            return link;
        }

        public String getApp_type() {
            return type;
        }
    }
}
