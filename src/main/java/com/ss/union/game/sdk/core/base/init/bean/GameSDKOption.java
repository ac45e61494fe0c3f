/*
 * Parses the server's SDK option response into one object holding typed sub-configs. fromJson
 * accepts the response only when status is 0 and a data object is present. It then hands that same
 * data object to each sub-config, which looks up its own key. A sub-config whose key is absent
 * keeps its defaults. Any exception makes fromJson return null rather than a partial object. Video
 * share entries are Parcelable, and the video and splash configs can be written back out as JSON.
 */
package com.ss.union.game.sdk.core.base.init.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSDKOption {
    /**
     * Any value other than 0 makes fromJson discard the object.
     */
    private int status = -1;
    private long serverTimestamp;

    /**
     * Every sub-config is created eagerly, so callers get default values instead of null when a
     * block is missing from the response.
     */
    public RecordScreenSwitch recordScreenSwitch = new RecordScreenSwitch();
    public MvSwitch mvSwitch = new MvSwitch();
    public VideoConfig videoConfig = new VideoConfig();
    public ShareVideosConfig shareVideos = new ShareVideosConfig();
    public SplashAdConfig splashAd = new SplashAdConfig();
    public AntiAddictionConfig antiAddictionConfig = new AntiAddictionConfig();
    public VappConfig vappConfig = new VappConfig();
    public UpgradeConfig upgradeConfig = new UpgradeConfig();
    public AgeTips ageTips = new AgeTips();
    public OtherConfig otherConfig = new OtherConfig();

    private GameSDKOption() {
    }

    /**
     * Returns null when status is missing (it defaults to -1) or nonzero, when data is missing, or
     * on any Throwable, such as a null argument. Each sub-config sets only its own fields, so
     * their parse order does not matter.
     */
    public static GameSDKOption fromJson(JSONObject jsonObject) {
        try {
            GameSDKOption result = new GameSDKOption();
            result.status = jsonObject.optInt("status", -1);
            if (result.status != 0) return null;
            // Falls back to the local clock in milliseconds when the server sends no timestamp.
            result.serverTimestamp = jsonObject.optLong("server_timestamp", System.currentTimeMillis());
            JSONObject data = jsonObject.optJSONObject("data");
            if (data == null) return null;
            result.recordScreenSwitch.parseJson(data);
            result.mvSwitch.parseJson(data);
            result.videoConfig.parseJson(data);
            result.shareVideos.parseJson(data);
            result.splashAd.parseJson(data);
            result.antiAddictionConfig.parseJson(data);
            result.vappConfig.parseJson(data);
            result.upgradeConfig.parseJson(data);
            result.ageTips.parseJson(data);
            result.otherConfig.parseJson(data);
            return result;
        } catch (Throwable e) {
            return null;
        }
    }

    public static class RecordScreenSwitch {
        private static final String RECORD_SCREEN_SWITCH_KEY = "record_screen_switch";

        private boolean enabled = false;// 是否开启
        private int code = 0;
        private String message = "";

        void parseJson(JSONObject jsonObject) {
            if (jsonObject == null) return;
            JSONObject json = jsonObject.optJSONObject(RECORD_SCREEN_SWITCH_KEY);
            if (json == null) return;
            // Each field falls back to its current value. A partial object such as {"status":true}
            // gives enabled true, code 0 and an empty message.
            enabled = json.optBoolean("status", enabled);
            code = json.optInt("code", code);
            message = json.optString("message", message);
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class MvSwitch {
        private static final String MV_SWITCH_KEY = "mv_switch";
        private boolean enabled = false;
        private int code = 0;
        private String message = "";

        void parseJson(JSONObject jsonObject) {
            if (jsonObject == null) return;
            JSONObject json = jsonObject.optJSONObject(MV_SWITCH_KEY);
            if (json == null) return;
            // Same fallback scheme as the record screen switch, read from the mv_switch block.
            enabled = json.optBoolean("status", enabled);
            code = json.optInt("code", code);
            message = json.optString("message", message);
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class VideoConfig {
        private static final String VIDEO_CONFIG_KEY = "video_config";

        private static final String EDITING_CONFIG_KEY = "editing_config";
        private static final String EFFECT_KEY = "effect";
        private static final String BGM_KEY = "bgm";
        private static final String USE_HUAWEI_ENCODING_KEY = "use_huawei_encoding";
        private static final String SHARING_TOPIC_KEY = "sharing_topic";
        private static final String DOWNLOAD_URL_KEY = "download_url";
        private static final String CHECKSUM_KEY = "checksum";

        public String sharingTopic;
        /**
         * Stays true unless editing_config is present and parsed.
         */
        public boolean useHuaweiEncoding = true;

        public String effectDownloadUrl;
        public String effectChecksum;

        public String bgmDownloadUrl;
        public String bgmChecksum;

        void parseJson(JSONObject jsonObject) {
            if (jsonObject == null) return;
            JSONObject json = jsonObject.optJSONObject(VIDEO_CONFIG_KEY);
            if (json == null) return;
            // optString gives an empty string when sharing_topic is missing. Without
            // editing_config the method stops here, which leaves the encoding flag and all effect
            // and bgm fields unchanged.
            sharingTopic = json.optString(SHARING_TOPIC_KEY);
            JSONObject editingConfig = json.optJSONObject(EDITING_CONFIG_KEY);
            if (editingConfig == null) return;
            // Falls back to true when the key is absent, not to the previous value.
            useHuaweiEncoding = editingConfig.optBoolean(USE_HUAWEI_ENCODING_KEY, true);
            JSONObject effect = editingConfig.optJSONObject(EFFECT_KEY);
            if (effect != null) {
                effectDownloadUrl = effect.optString(DOWNLOAD_URL_KEY);
                effectChecksum = effect.optString(CHECKSUM_KEY);
            }
            JSONObject bgm = editingConfig.optJSONObject(BGM_KEY);
            if (bgm != null) {
                bgmDownloadUrl = bgm.optString(DOWNLOAD_URL_KEY);
                bgmChecksum = bgm.optString(CHECKSUM_KEY);
            }
        }

        /**
         * Rebuilds the nested shape that parseJson reads. JSONObject.put drops a key whose value
         * is null, and the effect and bgm objects are written even when both of their fields are
         * null. Any JSONException is swallowed, and whatever was built so far is returned.
         */
        JSONObject toJson() {
            JSONObject config = new JSONObject();
            try {
                config.put(SHARING_TOPIC_KEY, sharingTopic);
                JSONObject editingJson = new JSONObject();
                editingJson.put(USE_HUAWEI_ENCODING_KEY, useHuaweiEncoding);
                JSONObject effect = new JSONObject();
                effect.put(DOWNLOAD_URL_KEY, effectDownloadUrl);
                effect.put(CHECKSUM_KEY, effectChecksum);
                JSONObject bgm = new JSONObject();
                bgm.put(DOWNLOAD_URL_KEY, bgmDownloadUrl);
                bgm.put(CHECKSUM_KEY, bgmChecksum);
                editingJson.put(EFFECT_KEY, effect);
                editingJson.put(BGM_KEY, bgm);
                config.put(EDITING_CONFIG_KEY, editingJson);
            } catch (JSONException ignored) {
            }
            return config;
        }
    }

    /**
     * One shareable video entry. The Parcel form carries videoId, videoUrl, coverImage and
     * extraCode; showCount is not written, so it reads back as 0.
     */
    public static class VideoShareConfig implements Parcelable {
        static final String KEY_VIDEO_ID = "video_id";
        static final String KEY_VIDEO_URL = "video_url";
        static final String KEY_COVER_IMAGE = "cover_image";

        public int videoId;
        public String videoUrl;
        public String coverImage;
        public int extraCode;
        public int showCount;

        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;

        /**
         * A null array gives the shared immutable empty list; otherwise the result is a new list
         * sized to the array. An element that is not a JSON object makes getJSONObject throw and
         * is skipped, so [{...}, 5] yields one entry. extraCode and showCount are left at 0.
         */
        static List<VideoShareConfig> parseList(JSONArray jsonArray) {
            if (jsonArray == null) return Collections.emptyList();
            List<VideoShareConfig> list = new ArrayList<VideoShareConfig>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    VideoShareConfig config = new VideoShareConfig();
                    JSONObject json = jsonArray.getJSONObject(i);
                    config.videoId = json.optInt(KEY_VIDEO_ID);
                    config.videoUrl = json.optString(KEY_VIDEO_URL);
                    config.coverImage = json.optString(KEY_COVER_IMAGE);
                    list.add(config);
                } catch (JSONException ignored) {
                }
            }
            return list;
        }

        public VideoShareConfig() {
        }

        /**
         * Reads in exactly the order writeToParcel writes, so changing one without the other
         * misaligns the fields.
         */
        VideoShareConfig(Parcel in) {
            videoId = in.readInt();
            videoUrl = in.readString();
            coverImage = in.readString();
            extraCode = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(videoId);
            dest.writeString(videoUrl);
            dest.writeString(coverImage);
            dest.writeInt(extraCode);
        }

        public static final Creator<VideoShareConfig> CREATOR = new Creator<VideoShareConfig>() {
            @Override
            public VideoShareConfig createFromParcel(Parcel in) {
                return new VideoShareConfig(in);
            }

            @Override
            public VideoShareConfig[] newArray(int size) {
                return new VideoShareConfig[size];
            }
        };

        /**
         * True only for 2 (TYPE_TWO); 1 and any other value give false.
         */
        public static boolean isTwoType(int extraCode) {
            return TYPE_TWO == extraCode;
        }
    }

    public static class ShareVideosConfig {
        private static final String SHARE_VIDEOS_KEY = "share_videos";

        private int shareCount;
        /**
         * Stays null until share_videos is parsed, and becomes an empty list when video_list is
         * missing.
         */
        private List<VideoShareConfig> videoList;

        void parseJson(JSONObject jsonObject) {
            if (jsonObject == null) return;
            JSONObject json = jsonObject.optJSONObject(SHARE_VIDEOS_KEY);
            if (json == null) return;
            // Defaults to 0 when share_count is absent.
            shareCount = json.optInt("share_count");
            JSONArray videoArray = json.optJSONArray("video_list");
            videoList = VideoShareConfig.parseList(videoArray);
        }

        public int getShareCount() {
            return shareCount;
        }

        public List<VideoShareConfig> getVideoList() {
            return videoList;
        }
    }

    public static class SplashAdConfig {
        private static final String splashAdKey = "splash_ad";
        private static final String groupKey = "group";
        private static final String enableKey = "enable";
        private static final String frequencyKey = "frequency";

        public String group;
        public int enable;
        public int frequency;
        /**
         * Holds the whole splash_ad object so toJsonString can return it unchanged.
         */
        private JSONObject rawJson;

        private boolean inExperiment;
        private SplashVappConfig vappConfig = new SplashVappConfig();

        public static final class SplashVappConfig {
            private JSONObject source;
            /**
             * Starts at 1, and a parsed vapp_conf without free_count also sets it to 1.
             */
            private int freeCount = 1;

            void parseJson(JSONObject jsonObject) {
                if (jsonObject == null) return;
                try {
                    source = jsonObject;
                    freeCount = jsonObject.optInt("free_count", 1);
                } catch (Throwable ignored) {
                }
            }

            public int getFreeCount() {
                return freeCount;
            }
        }

        void parseJson(JSONObject jsonObject) {
            if (jsonObject == null) return;
            try {
                JSONObject json = jsonObject.optJSONObject(splashAdKey);
                if (json == null) return;
                rawJson = json;
                group = json.optString(groupKey);
                enable = json.optInt(enableKey);
                frequency = json.optInt(frequencyKey);
                // Only these four group names mark the config as in the experiment; nothing in
                // this method sets the flag back to false.
                if ("A".equals(group) || "B1".equals(group) || "B2".equals(group) || "B3".equals(group)) {
                    inExperiment = true;
                }
                // A missing vapp_conf leaves the nested config as it was, because its parseJson
                // returns on null.
                vappConfig.parseJson(json.optJSONObject("vapp_conf"));
            } catch (Exception ignored) {
            }
        }

        String toJsonString() {
            // Returns an empty string when no splash_ad object has been parsed.
            return rawJson != null ? rawJson.toString() : "";
        }

        public boolean isEnabled() {
            // Only enable 1 counts as on; 0, a missing key or 2 all read as off.
            return enable == 1;
        }

        public boolean isInExperiment() {
            return inExperiment;
        }

        public SplashVappConfig getVappConfig() {
            return vappConfig;
        }

        /**
         * Null, empty or unknown groups map to A, so "C" gives A. The check before valueOf keeps
         * it from throwing IllegalArgumentException.
         */
        public SplashGroup getGroup() {
            if (!TextUtils.isEmpty(group) && (group.equals("A") || group.equals("B1") || group.equals("B2") || group.equals("B3"))) {
                return SplashGroup.valueOf(group);
            }
            return SplashGroup.A;
        }


        public enum SplashGroup {
            A("A"), B1("B1"), B2("B2"), B3("B3");

            String value;

            SplashGroup(String group) {
                value = group;
            }

            public String getValue() {
                return value;
            }
        }
    }

    public static class TradeConfig {
        public boolean antiAddictionEnable = false;

        /**
         * Receives the trade_config object itself, not its parent, and keeps the current value
         * when the flag is missing.
         */
        void parseJson(JSONObject jsonObject) {
            if (jsonObject == null) return;
            antiAddictionEnable = jsonObject.optBoolean("anti_addiction_enable", antiAddictionEnable);
        }
    }

    public static class IdentifyConfig {
        public boolean showPopup = true;
        public boolean closable = false;

        /**
         * Receives account_config or device_config and reads the identify_validate_popup_config
         * nested inside it. A missing block keeps the current values, which start as show true and
         * closable false. A present block resets any missing flag to those same values.
         */
        void parseJson(JSONObject jsonObject) {
            if (jsonObject == null) return;
            JSONObject json = jsonObject.optJSONObject("identify_validate_popup_config");
            if (json == null) return;
            showPopup = json.optBoolean("show", true);
            closable = json.optBoolean("closable", false);
        }
    }

    public static class AntiAddictionConfig {
        private static final String ANTI_ADDICTION_CONFIG_KEY = "anti_addiction_config";
        /**
         * Account and device share one type but are parsed from separate objects under
         * anti_addiction_config.
         */
        public IdentifyConfig accountConfig = new IdentifyConfig();
        public IdentifyConfig deviceConfig = new IdentifyConfig();
        public TradeConfig tradeConfig = new TradeConfig();

        public void parseJson(JSONObject jsonObject) {
            if (jsonObject == null) return;
            JSONObject json = jsonObject.optJSONObject(ANTI_ADDICTION_CONFIG_KEY);
            if (json == null) return;
            accountConfig.parseJson(json.optJSONObject("account_config"));
            deviceConfig.parseJson(json.optJSONObject("device_config"));
            tradeConfig.parseJson(json.optJSONObject("trade_config"));
        }
    }

    public static class VappConfig {
        private static final String VAPP_CONFIG_KEY = "vapp_config";

        public boolean show;
        public String clickUrl;
        public String icon;

        void parseJson(JSONObject jsonObject) {
            if (jsonObject == null) return;
            JSONObject json = jsonObject.optJSONObject(VAPP_CONFIG_KEY);
            if (json == null) return;
            // show falls back to false, and clickUrl and icon fall back to empty strings.
            show = json.optBoolean("show");
            clickUrl = json.optString("click_url");
            icon = json.optString("icon");
        }
    }

    public static class UpgradeConfig {
        private static final String UPGRADE_CONFIG_KEY = "upgrade_config";

        public static final String APK_URL_KEY = "ApkUrl";
        public static final String LANDING_PAGE_KEY = "LandingPage";

        public String info;
        public String version;
        public String upgradeType;
        public String url;
        public boolean forced;

        /**
         * All fields stay null while upgrade_config is absent. Once it is present, a missing
         * string becomes empty and forced becomes false.
         */
        void parseJson(JSONObject jsonObject) {
            if (jsonObject == null) return;
            JSONObject json = jsonObject.optJSONObject(UPGRADE_CONFIG_KEY);
            if (json == null) return;
            info = json.optString("info", "");
            version = json.optString("version", "");
            upgradeType = json.optString("upgrade_type", "");
            url = json.optString("url", "");
            forced = json.optBoolean("is_forced", false);
        }
    }

    public static class AgeTips {
        public String ageTips;

        void parseJson(JSONObject jsonObject) {
            if (jsonObject == null) return;
            // Read straight from the data object, not from a nested block, and set to an empty
            // string when age_tips is missing.
            ageTips = jsonObject.optString("age_tips", "");
        }
    }

    public static class OtherConfig {
        /**
         * This key is in camel case, unlike the snake-case keys of the other blocks.
         */
        private static final String OTHER_CONFIG_KEY = "OtherConfig";

        public boolean shouldPanic;

        void parseJson(JSONObject jsonObject) {
            if (jsonObject == null) return;
            JSONObject json = jsonObject.optJSONObject(OTHER_CONFIG_KEY);
            if (json == null) return;
            shouldPanic = json.optBoolean("should_panic", false);
        }
    }
}
