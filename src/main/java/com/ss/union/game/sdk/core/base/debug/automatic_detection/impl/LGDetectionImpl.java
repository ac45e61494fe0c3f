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
    private Map<LGDetectionConstant.DetectionType, DetectionItem> detectionItems = new LinkedHashMap<>();
    private Map<String, Boolean> adKeywordFlags = new HashMap<>();

    private LGDetectionImpl() {
    }

    private static class InstanceHolder {
        static LGDetectionImpl INSTANCE = new LGDetectionImpl();
    }

    public static LGDetectionImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private List<DetectionItem> getItems() {
        List<DetectionItem> items = new ArrayList<>();
        for (Map.Entry<LGDetectionConstant.DetectionType, DetectionItem> entry : detectionItems.entrySet()) {
            items.add(entry.getValue());
        }
        return items;
    }

    @Override
    public void generateDetectionReport(DetectionCallback<DetectionReport> callback) {
        if (!isDebugMode()) {
            return;
        }
        try {
            checkAppConfig();
            DetectionUtils.prepare();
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
        if (detectionItems.size() == 0) {
            initItems();
        }
        if (detectionItems.containsKey(type)) {
            DetectionItem item = detectionItems.get(type);
            if (item != null) {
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

        DetectionIdSet jiliad = LGDetectionManager.getDetectionParamsApi().getParameterByKey("聚合激励视频广告位id");
        DetectionIdSet allscreen = LGDetectionManager.getDetectionParamsApi().getParameterByKey("聚合全屏视频广告位id");
        DetectionIdSet kaipingad = LGDetectionManager.getDetectionParamsApi().getParameterByKey("穿山甲开屏广告位id");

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

    private String buildItemsJson() {
        List<DetectionItem> items = getItems();
        JSONArray array = new JSONArray();
        for (DetectionItem item : items) {
            array.put(item.toJson());
        }
        return array.toString();
    }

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
        switch (type) {
            case INIT:
                item.addError("初始化穿山甲SDK");
                item.addError("初始化深度转化SDK");
                if (FeatureFlags.isDouyinEnabled()) {
                    item.addError("初始化抖音SDK");
                }
                break;
            case AD:
                if (key.contains(jiliName)) {
                    item.addError("激励视频广告加载，检测未通过");
                    item.addError("激励视频广告加载成功回调，检测未通过");
                    item.addError("激励视频广告展示调用，检测未通过");
                    item.addError("激励视频广告展示成功回调，检测未通过");
                    item.addError("激励视频广告关闭回调，检测未通过");
                    adKeywordFlags.put(jiliName, true);
                } else if (key.contains(quanpingName)) {
                    item.addError("全屏视频广告加载，检测未通过");
                    item.addError("全屏视频广告加载成功回调，检测未通过");
                    item.addError("全屏视频广告展示调用，检测未通过");
                    item.addError("全屏视频广告展示成功回调，检测未通过");
                    item.addError("全屏视频广告关闭回调，检测未通过");
                    adKeywordFlags.put(quanpingName, true);
                } else if (key.contains(kaipingName)) {
                    item.addError("开屏广告加载，检测未通过");
                    item.addError("开屏广告加载成功回调，检测未通过");
                    adKeywordFlags.put(kaipingName, true);
                } else {
                    LogUtils.log(TAG, "不包含当前的广告类型");
                }
                break;
            case APP_LOG:
                item.addError("深度转化返回did，检测未通过");
                item.addError("url scheme与后台比对，检测未通过");
                break;
            case PRIVACY:
                item.addError("游戏名称/主体名称/注册地址/更新时间/生效日期，不为空，检测未通过");
                item.addError("隐私弹窗调用，检测未通过");
                item.addError("隐私弹窗回调成功，检测未通过");
                break;
            case ACCOUNT:
                item.addError("登录接口调用，检测未通过，请尝试触发该功能或检查调用");
                item.addError("登录成功回调，检测未通过，请尝试触发该功能或检查调用");
                item.addError("切换账号接口调用，检测未通过，请尝试触发该功能或检查调用");
                item.addError("切换账号成功回调，检测未通过，请尝试触发该功能或检查调用");
                item.addError("游客绑定接口调用，检测未通过，请尝试触发该功能或检查调用");
                item.addError("游客绑定成功回调，检测未通过，请尝试触发该功能或检查调用");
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
        boolean isUrlSchemaSame = AppIdManager.appLogScheme().equals(ConfigManager.AppConfig.appLogSchema());
        detection(LGDetectionConstant.DetectionType.APP_LOG, "url scheme与后台比对，检测未通过", isUrlSchemaSame ? LGDetectionConstant.DetectionState.PASS : LGDetectionConstant.DetectionState.FAIL);
        boolean isPrivacyValueEmpty = TextUtils.isEmpty(ConfigManager.AppConfig.appName());
        detection(LGDetectionConstant.DetectionType.PRIVACY, "游戏名称/主体名称/注册地址/更新时间/生效日期，不为空，检测未通过", isPrivacyValueEmpty ? LGDetectionConstant.DetectionState.FAIL : LGDetectionConstant.DetectionState.PASS);
    }

    private boolean isDebugMode() {
        return ConfigManager.AppConfig.isDebug();
    }

}
