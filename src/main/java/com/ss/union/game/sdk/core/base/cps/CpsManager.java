/*
 * Loads a CPS channel configuration from an app asset when the singleton is first created, then
 * answers parameter and ad-code lookups from it. The asset text is parsed as JSON; if that fails,
 * it is decrypted with XORUtils and parsed again. A non-empty "simpleCps" field marks a simple
 * channel and ends loading. Any other JSON becomes a CpsConfig and enables the lookups. A load
 * failure is logged and leaves both flags false and the default CpsConfig in place.
 */
package com.ss.union.game.sdk.core.base.cps;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.XORUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class CpsManager implements CpsProvider {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed manager to
     * other threads.
     */
    private static volatile CpsManager instance;
    private boolean hasCustomConfig = false;
    private boolean simpleCpsEnabled = false;
    private String simpleCpsValue = "";
    private CpsConfig config = new CpsConfig();

    /**
     * The first call does the asset read and parse on the calling thread while holding the class
     * lock.
     */
    public static CpsManager getInstance() {
        if (instance == null) {
            synchronized (CpsManager.class) {
                if (instance == null) {
                    instance = new CpsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reads in 8 KB chunks until read returns -1, then decodes the whole buffer at once, so a
     * multibyte UTF-8 character split across chunks still decodes correctly.
     */
    private static String readStream(InputStream is) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int i;
        byte[] arr = new byte[8192];
        while ((i = is.read(arr)) != -1) {
            bo.write(arr, 0, i);
        }
        return bo.toString("UTF-8");
    }

    /**
     * If the decrypted text is still not JSON, the second constructor throws to loadConfig, which
     * logs the exception and returns false.
     */
    private static JSONObject parseJson(String jsonString) throws Exception {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            // Not plain JSON: the asset is stored XOR-encrypted
            jsonString = XORUtils.decrypt(jsonString);
            CpsLog.d("解析sdk参数成功： " + jsonString);
            jsonObject = new JSONObject(jsonString);
        }
        return jsonObject;
    }

    private boolean loadConfig(Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open("lg-cps-sdk-services.json");
            // A missing asset or a read error is caught below; the false result is ignored by
            // init, so the manager stays in its unconfigured state.
            String content = readStream(is);
            JSONObject jsonObject = parseJson(content);

            // The simple check runs first, so a simple channel leaves hasCustomConfig false:
            // isEnable is false, getAdCpsCodeId returns null, and isPushEnable returns true.
            if (parseSimpleCps(jsonObject)) {
                CpsLog.d("初始化cps配置成功", "简单的CPS渠道");
            } else {
                config = new CpsConfig(jsonObject);
                hasCustomConfig = true;
                CpsLog.d("初始化cps配置成功", "换参数的CPS渠道");
            }
            return true;
        } catch (Exception e) {
            CpsLog.d("初始化cps配置失败，若未接入cps渠道可忽略此异常", Log.getStackTraceString(e), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return false;
    }

    /**
     * Only sets the flag and never clears it, so an empty or absent "simpleCps" returns whatever
     * the flag already held.
     */
    private boolean parseSimpleCps(JSONObject jsonObject) {
        String simpleCps = jsonObject.optString("simpleCps");
        if (!TextUtils.isEmpty(simpleCps)) {
            simpleCpsEnabled = true;
            simpleCpsValue = simpleCps;
        }
        return simpleCpsEnabled;
    }

    private void init() {
        long startTs = System.currentTimeMillis();
        loadConfig(GlobalApplicationUtils.getContext());
        long costTs = System.currentTimeMillis() - startTs;
        CpsLog.d("CPS初始化耗时：" + costTs + "ms");
    }

    CpsManager() {
        init();
    }

    @Override
    public String replace(String originKey) {
        // Throws when the key has no entry or maps to an empty string; callers must only ask for
        // keys the loaded config defines.
        String value = config.sdkParams.get(originKey);
        if (TextUtils.isEmpty(value)) {
            CpsLog.forceE("cp替换三方sdk参数失败:参数=" + originKey);
            throw new RuntimeException("cp替换三方sdk参数失败:参数=" + originKey);
        }
        CpsLog.d("cpReplace替换参数: 参数" + originKey + "====>" + value);
        return value;
    }

    @Override
    public String getAdCpsCodeId(String codeId) {
        // Null when no custom config was loaded; otherwise the result is whatever the config's
        // adCodeIds lookup yields for this id.
        if (!isEnable()) {
            return null;
        }
        return config.adCodeIds.get(codeId);
    }

    @Override
    public boolean isEnable() {
        return hasCustomConfig;
    }

    @Override
    public boolean isPushEnable() {
        // The config's push flag is used only for custom configs; simple channels and failed loads
        // report true.
        if (isEnable()) {
            CpsLog.d("cps有push： " + config.pushEnabled);
            return config.pushEnabled;
        }
        return true;
    }

    @Override
    public boolean isSimpleCpsChannel() {
        return simpleCpsEnabled;
    }
}
