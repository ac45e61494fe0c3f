/*
 * Builds string maps of ad analytics fields and sends them through PageStater.onEvent. Each event
 * except the two fallback ones carries is_in_v, the virtual-environment check as a "true" or
 * "false" string. The request and unlock reports also emit the matching fallback event when the
 * app is not running in the virtual environment, so outside it one ad request yields two events.
 */
package com.ss.union.game.sdk.v.ad.event;

import com.ss.union.game.sdk.core.base.event.PageStater;
import com.ss.union.game.sdk.core.base.utils.DanJuanUtils;

import java.util.HashMap;
import java.util.Map;

public class AdEventReporter {


    public static void reportRewardUnlock(String type, String typeName, int amount, int adStyle, String tipMsg, boolean success, String failEvent) {
        // Read once so the is_in_v field and the fallback decision below always agree.
        boolean inVApp = DanJuanUtils.isRunningDanJuanVirtual();
        Map<String, String> map = new HashMap<>();
        map.put("reward_type", type);
        map.put("reward_name", typeName);
        map.put("reward_amount", amount + "");
        map.put("reward_ad_style", adStyle + "");
        map.put("reward_tip", tipMsg);
        // On failure failEvent is the code and message joined by an underscore, e.g. code 5 with
        // message "x" gives "5_x".
        map.put("ads_show",success ? "success" :failEvent);
        map.put("ads_reward", success + "");
        map.put("is_in_v", inVApp + "");
        PageStater.onEvent("vapp_sdk_unlock",map);

        if (!inVApp){
            // The fallback event repeats the outcome; there ads_reward is uppercase TRUE or FALSE,
            // not the lowercase string written above.
            reportFallbackAdBack(success,failEvent);
        }
    }

    public static void reportAdRequest() {
        boolean inVApp = DanJuanUtils.isRunningDanJuanVirtual();
        Map<String, String> map = new HashMap<>();
        map.put("is_in_v", inVApp + "");
        PageStater.onEvent("vapp_sdk_ad_request",map);

        if (!inVApp){
            reportFallbackAdShow();
        }
    }

    public static void reportGiveUpReward(String clickedButton) {
        Map<String, String> map = new HashMap<>();
        map.put("giveupreward_click", clickedButton);
        map.put("is_in_v"   , DanJuanUtils.isRunningDanJuanVirtual() + "");
        PageStater.onEvent("mmy_sdk_giveupreward",map);

    }

    public static void reportAdFail(String clickedButton) {
        Map<String, String> map = new HashMap<>();
        map.put("adfail_click", clickedButton);
        map.put("is_in_v", DanJuanUtils.isRunningDanJuanVirtual() + "");
        PageStater.onEvent("mmy_sdk_adfail",map);


    }

    // 兜底广告
    public static void reportFallbackAdShow(){
        PageStater.onEvent("mmy_sdk_fallbackAds_show_ads",new HashMap<String,String>());
    }

    public static void reportFallbackAdBack(boolean sucess,String failEvent){
        Map<String,String> map = new HashMap<>();
        map.put("ads_show",sucess ? "success" : failEvent);
        map.put("ads_reward",sucess ? "TRUE" : "FALSE");
        PageStater.onEvent("mmy_sdk_fallbackAds_ad_back_to_game",map);
    }


}
