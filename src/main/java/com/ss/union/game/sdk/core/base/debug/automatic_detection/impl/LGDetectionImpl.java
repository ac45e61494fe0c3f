/*
 * Runs the debug-only self check: SDK code reports progress through detection, which lazily
 * creates one DetectionItem per type, seeds each item's expected check ids on first use and
 * records a state per key. generateDetectionReport first records two configuration checks itself.
 * It then posts the init id, the ad unit ids from the detection params and every item as JSON, and
 * turns the server's data object into a DetectionReport for the callback. The items map and the ad
 * keyword flags are shared singleton state, and nothing is recorded or sent unless debug mode is
 * on.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection.impl;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.callback.DetectionCallback;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionIdSet;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionItem;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionReport;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.in.ILGDetection;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.util.DetectionUtils;
import com.ss.union.game.sdk.core.base.feature.FeatureFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LGDetectionImpl implements ILGDetection {
    private static final String TAG = "LGDetectionImpl";
    /**
     * LinkedHashMap keeps the initItems order (INIT, AD, APP_LOG, PRIVACY, ACCOUNT), which is also
     * the order of entries in the detect_items array.
     */
    private Map<LGDetectionConstant.DetectionType, DetectionItem> detectionItems = new LinkedHashMap<>();
    /**
     * Maps an ad kind keyword to whether that kind's check ids were already seeded into the AD
     * item; only true is ever stored, and only by fillCheckItems.
     */
    private Map<String, Boolean> adKeywordFlags = new HashMap<>();

    private LGDetectionImpl() {
    }

    private static class InstanceHolder {
        static LGDetectionImpl INSTANCE = new LGDetectionImpl();
    }

    public static LGDetectionImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds a new list on each call, keeping the map's order.
     */
    private List<DetectionItem> getItems() {
        List<DetectionItem> items = new ArrayList<>();
        for (Map.Entry<LGDetectionConstant.DetectionType, DetectionItem> entry : detectionItems.entrySet()) {
            items.add(entry.getValue());
        }
        return items;
    }

    @Override
    public void generateDetectionReport(DetectionCallback<DetectionReport> callback) {
        // With debug mode off the callback is never invoked, neither success nor failure.
        if (!isDebugMode()) {
            return;
        }
        try {
            // Must run before the request is built, so the scheme and basic-info results are
            // already in the items that buildItemsJson serializes.
            checkAppConfig();
            DetectionUtils.prepare();
            // Every param value is computed here on the calling thread before the post is sent; an
            // exception from these builders or from checkAppConfig lands in the catch below.
            CoreNetClient.post(LGDetectionConstant.AutomaticDetection.URL_CREATE_REPORT)
                    .param("init_param", AppIdManager.secretAppId())
                    .param("ad_rit", buildAdRitJson())
                    .param("detect_items", buildItemsJson())
                    .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                        @Override
                        public void onNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                            super.onNetError(request, response);
                            if (callback != null) {
                                callback.onFailure(response.code(), response.message());
                            }

                        }

                        @Override
                        public void onNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                            super.onNetSuccess(request, response);
                            if (callback != null) {
                                // A success response with no data object is still reported as a
                                // failure, using the response's own code and message.
                                JSONObject data = response.data.optJSONObject("data");
                                if (data == null) {
                                    callback.onFailure(response.code(), response.message());
                                    return;
                                }
                                DetectionReport report = new DetectionReport();
                                report.fromJson(data.toString());
                                callback.onSuccess(report);
                            }
                        }
                    });
        } catch (Exception e) {
            // Local failures are reported with the fixed code -202 and the exception's message,
            // which may be null.
            if (callback != null) {
                callback.onFailure(-202, e.getMessage());
            }
        }
    }

    @Override
    public void detection(LGDetectionConstant.DetectionType type, String key, LGDetectionConstant.DetectionState state) {
        if (!isDebugMode()) {
            return;
        }
        // Items are created lazily on the first report; an empty map means initItems has not run
        // yet.
        if (detectionItems.size() == 0) {
            initItems();
        }
        if (detectionItems.containsKey(type)) {
            DetectionItem item = detectionItems.get(type);
            if (item != null) {
                // Expected ids are seeded only once per type, or once per ad kind for AD, while
                // the state for key is applied on every call, including the first.
                if (!isAlreadyPassed(type, key, item)) {
                    fillCheckItems(type, key, item);
                }
                item.applyResult(key, state);
            } else {
                LogUtils.log(TAG, "不包含当前检测类型");
            }
        } else {
            LogUtils.log(TAG, "不包含当前的检测类型");
        }
    }

    private String buildAdRitJson() {

        // Each of these is null when nothing was stored under that label, and the matching JSON
        // key is then left out.
        DetectionIdSet jiliad = LGDetectionManager.getDetectionParamsApi().getParameterByKey(LGDetectionConstant.Params.MEDIATION_REWARD_ID);
        DetectionIdSet allscreen = LGDetectionManager.getDetectionParamsApi().getParameterByKey(LGDetectionConstant.Params.MEDIATION_FULL_SCREEN_ID);
        DetectionIdSet kaipingad = LGDetectionManager.getDetectionParamsApi().getParameterByKey(LGDetectionConstant.Params.PANGOLIN_SPLASH);

        // With only reward ids stored the result looks like {"award_rits":[...]}, and with none it
        // is {}; a JSON error turns the whole value into an empty string.
        JSONObject json = new JSONObject();
        try {
            if (jiliad != null) {
                json.putOpt("award_rits", jiliad.toJsonArray());
            }
            if (allscreen != null) {
                json.putOpt("interstitia_rits", allscreen.toJsonArray());
            }
            if (kaipingad != null) {
                json.putOpt("splash_rits", kaipingad.toJsonArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    // Ad checks are tracked per ad kind keyword; other types use the item's own flag
    private boolean isAlreadyPassed(LGDetectionConstant.DetectionType type, String key, DetectionItem item) {
        if (type == LGDetectionConstant.DetectionType.AD) {
            // Matching is by substring: once a reward-video key has seeded its ids, any later key
            // containing that keyword counts as passed, while a splash key still leads to seeding
            // for its own kind.
            for (Map.Entry<String, Boolean> entry : adKeywordFlags.entrySet()) {
                String needContainValue = entry.getKey();
                Boolean containResult = entry.getValue();
                if (key.contains(needContainValue)) {
                    if (containResult) {
                        return true;
                    }
                }
            }
            return false;

        } else {
            return item.checked;
        }
    }

    /**
     * Appends each item's toJson in map order; before initItems has run this yields an empty
     * array.
     */
    private String buildItemsJson() {
        List<DetectionItem> items = getItems();
        JSONArray array = new JSONArray();
        for (DetectionItem item : items) {
            array.put(item.toJson());
        }
        return array.toString();
    }

    /**
     * Reached only from detection while the map is empty; each item is built from its type's key
     * and value.
     */
    private void initItems() {
        if (!isDebugMode()) {
            return;
        }
        detectionItems.put(LGDetectionConstant.DetectionType.INIT, new DetectionItem(LGDetectionConstant.DetectionType.INIT.getKey(), LGDetectionConstant.DetectionType.INIT.getValue()));
        detectionItems.put(LGDetectionConstant.DetectionType.AD, new DetectionItem(LGDetectionConstant.DetectionType.AD.getKey(), LGDetectionConstant.DetectionType.AD.getValue()));
        detectionItems.put(LGDetectionConstant.DetectionType.APP_LOG, new DetectionItem(LGDetectionConstant.DetectionType.APP_LOG.getKey(), LGDetectionConstant.DetectionType.APP_LOG.getValue()));
        detectionItems.put(LGDetectionConstant.DetectionType.PRIVACY, new DetectionItem(LGDetectionConstant.DetectionType.PRIVACY.getKey(), LGDetectionConstant.DetectionType.PRIVACY.getValue()));
        detectionItems.put(LGDetectionConstant.DetectionType.ACCOUNT, new DetectionItem(LGDetectionConstant.DetectionType.ACCOUNT.getKey(), LGDetectionConstant.DetectionType.ACCOUNT.getValue()));

    }

    private void fillCheckItems(LGDetectionConstant.DetectionType type, String key, DetectionItem item) {
        final String jiliName = "激励视频";
        final String quanpingName = "全屏视频";
        final String kaipingName = "开屏广告";
        // Seeds, through addError, the full set of check ids each type is expected to report,
        // before applyResult records the current key.
        switch (type) {
            case INIT:
                item.addError(LGDetectionConstant.InitItem.DETECTION_ID_PANGOLIN);
                item.addError(LGDetectionConstant.InitItem.DETECTION_ID_APP_LOG);
                // The extra init id is expected only if this feature flag is on at the moment of
                // seeding.
                if (FeatureFlags.isDouyinEnabled()) {
                    item.addError(LGDetectionConstant.InitItem.DETECTION_ID_DOU_YIN);
                }
                break;
            case AD:
                // Keywords are tested in this order and the first substring match wins; a key
                // matching none of them is logged and sets no flag, so the next AD report with it
                // attempts seeding again.
                if (key.contains(jiliName)) {
                    item.addError(LGDetectionConstant.AdItem.DETECTION_ID_REWARD_LOAD);
                    item.addError(LGDetectionConstant.AdItem.DETECTION_ID_REWARD_LOAD_SUCCESS);
                    item.addError(LGDetectionConstant.AdItem.DETECTION_ID_REWARD_SHOW);
                    item.addError(LGDetectionConstant.AdItem.DETECTION_ID_REWARD_SHOW_SUCCESS);
                    item.addError(LGDetectionConstant.AdItem.DETECTION_ID_REWARD_CLOSE);
                    // Setting this flag makes isAlreadyPassed skip re-seeding for any later key
                    // that contains the keyword.
                    adKeywordFlags.put(jiliName, true);
                } else if (key.contains(quanpingName)) {
                    item.addError(LGDetectionConstant.AdItem.DETECTION_ID_FULL_SCREEN_LOAD);
                    item.addError(LGDetectionConstant.AdItem.DETECTION_ID_FULL_SCREEN_LOAD_SUCCESS);
                    item.addError(LGDetectionConstant.AdItem.DETECTION_ID_FULL_SCREEN_SHOW);
                    item.addError(LGDetectionConstant.AdItem.DETECTION_ID_FULL_SCREEN_SHOW_SUCCESS);
                    item.addError(LGDetectionConstant.AdItem.DETECTION_ID_FULL_SCREEN_CLOSE);
                    adKeywordFlags.put(quanpingName, true);
                } else if (key.contains(kaipingName)) {
                    // The splash kind expects only the load and load-success ids, with no show or
                    // close steps.
                    item.addError(LGDetectionConstant.AdItem.DETECTION_ID_SPLASH_LOAD);
                    item.addError(LGDetectionConstant.AdItem.DETECTION_ID_SPLASH_LOAD_SUCCESS);
                    adKeywordFlags.put(kaipingName, true);
                } else {
                    LogUtils.log(TAG, "不包含当前的广告类型");
                }
                break;
            case APP_LOG:
                item.addError(LGDetectionConstant.AppLogItem.DETECTION_ID_DID_RETURN);
                item.addError(LGDetectionConstant.AppLogItem.DETECTION_ID_SCHEME);
                break;
            case PRIVACY:
                item.addError(LGDetectionConstant.PrivacyItem.DETECTION_ID_BASIC_INFO);
                item.addError(LGDetectionConstant.PrivacyItem.DETECTION_ID_WINDOW_INVOKE);
                item.addError(LGDetectionConstant.PrivacyItem.DETECTION_ID_WINDOW_CALLBACK);
                break;
            case ACCOUNT:
                item.addError(LGDetectionConstant.AccountItem.DETECTION_ID_INVOKE_LOGIN);
                item.addError(LGDetectionConstant.AccountItem.DETECTION_ID_LOGIN_SUCCESS);
                item.addError(LGDetectionConstant.AccountItem.DETECTION_ID_INVOKE_SWITCH);
                item.addError(LGDetectionConstant.AccountItem.DETECTION_ID_SWITCH_SUCCESS);
                item.addError(LGDetectionConstant.AccountItem.DETECTION_ID_VISITOR_BIND);
                item.addError(LGDetectionConstant.AccountItem.DETECTION_ID_VISITOR_BIND_SUCCESS);
                break;
            default:
                LogUtils.log(TAG, "不包含当前的检测类型");
                break;
        }
    }


    private void checkAppConfig() throws Exception {
        if (!isDebugMode()) {
            return;
        }
        // Compares the scheme from AppIdManager with the one in the app config; equal strings give
        // PASS for the APP_LOG scheme id, otherwise FAIL.
        boolean isUrlSchemaSame = AppIdManager.appLogScheme().equals(ConfigManager.AppConfig.appLogSchema());
        detection(LGDetectionConstant.DetectionType.APP_LOG, LGDetectionConstant.AppLogItem.DETECTION_ID_SCHEME, isUrlSchemaSame ? LGDetectionConstant.DetectionState.PASS : LGDetectionConstant.DetectionState.FAIL);
        // An empty or null app name fails the PRIVACY basic-info check, and any non-empty name
        // passes it.
        boolean isPrivacyValueEmpty = TextUtils.isEmpty(ConfigManager.AppConfig.appName());
        detection(LGDetectionConstant.DetectionType.PRIVACY, LGDetectionConstant.PrivacyItem.DETECTION_ID_BASIC_INFO, isPrivacyValueEmpty ? LGDetectionConstant.DetectionState.FAIL : LGDetectionConstant.DetectionState.PASS);
    }

    /**
     * Read fresh on each call, so a change to the debug setting affects later calls but leaves
     * results already recorded untouched.
     */
    private boolean isDebugMode() {
        return ConfigManager.AppConfig.isDebug();
    }

}
