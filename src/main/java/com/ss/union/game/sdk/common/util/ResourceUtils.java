package com.ss.union.game.sdk.common.util;

import android.content.Context;

/**
 * 按名称查找应用包内的资源，找不到时返回默认值
 */
public class ResourceUtils {

    private static int getIdentifier(Context context, String name, String type) {
        if (context == null || name == null) {
            return 0;
        }
        try {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (Throwable e) {
            return 0;
        }
    }

    public static String getString(String name) {
        return getString(name, "");
    }

    public static String getString(String name, String defValue) {
        return getString(GlobalApplicationUtils.getContext(), name, defValue);
    }

    public static String getString(Context context, String name, String defValue) {
        int id = getIdentifier(context, name, "string");
        if (id == 0) {
            return defValue;
        }
        try {
            return context.getResources().getString(id);
        } catch (Throwable e) {
            return defValue;
        }
    }

    public static boolean getBoolean(String name, boolean defValue) {
        Context context = GlobalApplicationUtils.getContext();
        int id = getIdentifier(context, name, "bool");
        if (id == 0) {
            return defValue;
        }
        try {
            return context.getResources().getBoolean(id);
        } catch (Throwable e) {
            return defValue;
        }
    }

    public static int getInteger(String name, int defValue) {
        Context context = GlobalApplicationUtils.getContext();
        int id = getIdentifier(context, name, "integer");
        if (id == 0) {
            return defValue;
        }
        try {
            return context.getResources().getInteger(id);
        } catch (Throwable e) {
            return defValue;
        }
    }

    public static int getLayoutIdByName(String name) {
        return getIdentifier(GlobalApplicationUtils.getContext(), name, "layout");
    }

    public static int getIdByName(String name) {
        return getIdentifier(GlobalApplicationUtils.getContext(), name, "id");
    }

    public static int getDrawableIdByName(String name) {
        return getIdentifier(GlobalApplicationUtils.getContext(), name, "drawable");
    }
}
