package com.ss.union.game.sdk.core.base.init.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig.GameOption;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameOptionConfigTest {

    private static final String OPTION = "{'status':0,'server_timestamp':1700000000000,'data':{"
            + "'record_screen_switch':{'status':true,'code':3,'message':'rec'},"
            + "'mv_switch':{'status':true,'code':4,'message':'mv'},"
            + "'video_config':{'sharing_topic':'#topic','editing_config':{'use_huawei_encoding':false,"
            + "'effect':{'download_url':'https://cdn.example/e.zip','checksum':'e5'},"
            + "'bgm':{'download_url':'https://cdn.example/b.zip','checksum':'b5'}}},"
            + "'share_videos':{'share_count':2,'video_list':[{'video_id':7,'video_url':'u7','cover_image':'c7'}]},"
            + "'splash_ad':{'group':'B3','enable':1,'frequency':2,'vapp_conf':{'free_count':4}},"
            + "'anti_addiction_config':{'account_config':{'identify_validate_popup_config':{'show':false,'closable':true}},"
            + "'device_config':{'identify_validate_popup_config':{'show':true,'closable':true}},"
            + "'trade_config':{'anti_addiction_enable':false}},"
            + "'vapp_config':{'show':true,'click_url':'https://portal.example/ball','icon':'https://cdn.example/i.png'},"
            + "'upgrade_config':{'info':'new','version':'2.0','upgrade_type':'ApkUrl','url':'https://cdn.example/a.apk','is_forced':true},"
            + "'age_tips':'12+','OtherConfig':{'should_panic':true}}}";

    @Before
    public void setUp() {
        GlobalApplicationUtils.init(RuntimeEnvironment.getApplication());
    }

    private static void store(String json) throws Exception {
        GameOption.updateGameOption(GameSDKOption.fromJson(new JSONObject(json)));
    }

    private static void splash(String group, int enable, int frequency) throws Exception {
        store("{'status':0,'data':{'splash_ad':{'group':'" + group + "','enable':" + enable + ",'frequency':" + frequency + "}}}");
        dayPassed();
    }

    private static void dayPassed() {
        SPUtils.getInstance("lg_game_option").put("sp_key_splash_ad_config_load_last_time",
                System.currentTimeMillis() - 24L * 3600 * 1000);
    }

    private static String loads(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(GameOption.SplashAdTest.isCanLoadAd() ? 'y' : 'n');
        return sb.toString();
    }

    @Test
    public void parsedOptionIsAnsweredByEveryQuery() throws Exception {
        GameSDKOption option = GameSDKOption.fromJson(new JSONObject(OPTION));
        assertEquals(7, option.shareVideos.getVideoList().get(0).videoId);
        GameOption.updateGameOption(option);

        assertTrue(GameOption.ScreenRecord.recordScreenEnable());
        assertEquals(3, GameOption.ScreenRecord.getCode());
        assertEquals("rec", GameOption.ScreenRecord.getMessage());
        assertTrue(GameOption.MV.mvEnable());
        assertEquals(4, GameOption.MV.getCode());
        assertEquals("mv", GameOption.MV.getMessage());
        assertFalse(GameOption.VE.useHuaWeiEncoding());
        assertEquals("#topic", GameOption.VE.getDyShareTopic());
        assertEquals("https://cdn.example/e.zip", GameOption.VE.getEffectDownloadUrl());
        assertEquals("e5", GameOption.VE.getEffectDownloadMD5());
        assertEquals("https://cdn.example/b.zip", GameOption.VE.getBgmDownloadUrl());
        assertEquals("b5", GameOption.VE.getBgmDownloadMD5());
        assertTrue(GameOption.SplashAdTest.isOpen());
        assertEquals(GameSDKOption.SplashAdConfig.SplashGroup.B3, GameOption.SplashAdTest.getGroupType());
        assertEquals(2, GameOption.SplashAdTest.getAdLoadFrequency());
        assertEquals(4, GameOption.SplashAdTest.VAppConf.freeCount());
        assertFalse(GameOption.AntiAddiction.Account.isShowRealNameWindowAuto());
        assertTrue(GameOption.AntiAddiction.Account.isRealNameWindowCanClose());
        assertTrue(GameOption.AntiAddiction.Device.isShowRealNameWindowAuto());
        assertTrue(GameOption.AntiAddiction.Device.isRealNameWindowCanClose());
        assertFalse(GameOption.AntiAddiction.Pay.isEnableAntiAddiction());
        assertTrue(GameOption.VApp.floatBallCanShow());
        assertEquals("https://portal.example/ball", GameOption.VApp.floatBallClickUrl());
        assertEquals("https://cdn.example/i.png", GameOption.VApp.floatBallIcon());
        assertEquals("12+", GameOption.AgeTip.ageTipsContent());
        assertEquals("https://cdn.example/a.apk", GameOption.AppUpgrade.mAppUpgradeConfig.url);
        assertTrue(GameOption.AppUpgrade.mAppUpgradeConfig.forced);
        assertTrue(GameOption.Other.crashShouldPanic());
        assertFalse(GameOption.Other.crashShouldPanic());
    }

    @Test
    public void badStatusOrNoDataGivesNoOption() throws Exception {
        assertNull(GameSDKOption.fromJson(new JSONObject("{'status':1,'data':{}}")));
        assertNull(GameSDKOption.fromJson(new JSONObject("{'status':0}")));
        assertNull(GameSDKOption.fromJson(null));
    }

    @Test
    public void splashGateAnswersByGroupAcrossLoadsAndDays() throws Exception {
        splash("A", 1, 0);
        assertEquals("nnn", loads(3));
        splash("B1", 1, 0);
        assertEquals("ynn", loads(3));
        dayPassed();
        assertEquals("yn", loads(2));
        splash("B2", 1, 3);
        assertEquals("ynnynny", loads(7));
        splash("B3", 1, 0);
        assertEquals("yyy", loads(3));
        splash("B3", 0, 0);
        assertFalse(GameOption.SplashAdTest.isOpen());
        assertEquals("nn", loads(2));
    }
}
