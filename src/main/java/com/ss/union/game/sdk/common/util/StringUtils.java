package com.ss.union.game.sdk.common.util;

/**
 * 字符串
 */
public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
