/*
 * Stand-in for the host app 摸摸鱼's provider MmyBuyOutGameAdProvider (see MmyHost): answers
 * requestADCfgInfo through the game's AdBinder with a game ad config made from the request,
 * requestAPPInfo with the installed host package's name and version, and preloadAd through the
 * game's PreloadBinder. An unknown method answers null, as an older host would.
 */
package com.beltaren.havefun;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.beltaren.buyout.chapterad.common.AppInfoUtils;
import com.beltaren.buyout.chapterad.remote.binder.AdBinder;
import com.beltaren.buyout.chapterad.remote.binder.PreloadBinder;

import org.json.JSONException;
import org.json.JSONObject;

public class MmyBuyOutGameAdProvider extends ContentProvider {

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("requestADCfgInfo".equals(method)) {
            String config;
            try {
                config = new JSONObject().put("PkgName", extras.getString("PkgName"))
                        .put("gameVersionCode", extras.getLong("gameVersionCode"))
                        .put("sdkVersionCode", extras.getLong("sdkVersionCode")).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            MmyHost.reply(extras.getBinder("GameBinder"), AdBinder.TRANSACTION_AD_INFO_RESULT, 0, "success", config);
            return new Bundle();
        }
        if ("requestAPPInfo".equals(method)) {
            try {
                PackageManager pm = getContext().getPackageManager();
                PackageInfo info = pm.getPackageInfo(MmyHost.PACKAGE, 0);
                Bundle bundle = new Bundle();
                bundle.putString(AppInfoUtils.KEY_APP_NAME, pm.getApplicationLabel(info.applicationInfo).toString());
                bundle.putString(AppInfoUtils.KEY_VERSION_NAME, info.versionName);
                bundle.putInt(AppInfoUtils.KEY_VERSION_CODE, info.versionCode);
                return bundle;
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        if ("preloadAd".equals(method)) {
            MmyHost.reply(extras.getBinder("GameBinder"), PreloadBinder.TRANSACTION_PRELOAD_RESULT, 0,
                    "preloaded AdType " + extras.getInt("AdType"));
            return new Bundle();
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
