package com.ss.union.game.sdk.core.base.account;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.account.model.User;

/**
 * The user signed in this session, as the login step leaves it.
 */
public class LGAccountDataUtil {
    private static volatile User sCurrentUser;

    public static void setCurrentUser(User user) {
        sCurrentUser = user;
    }

    public static boolean isLogined() {
        User user = sCurrentUser;
        return user != null && !TextUtils.isEmpty(user.token);
    }

    public static boolean isVisitor() {
        User user = sCurrentUser;
        return user != null && user.isVisitor;
    }

    public static String getCurrentUserOpenId() {
        User user = sCurrentUser;
        return user == null ? "" : user.openId;
    }

    public static String getLoginToken() {
        User user = sCurrentUser;
        return user == null ? "" : user.token;
    }
}
