package com.ss.union.game.sdk.common.util;

/**
 * 加密资源解码入口。编码所用的密钥与格式不在本项目内，这里不做解码：原样返回，调用方按普通 JSON 解析。
 */
public class XORUtils {

    public static String decrypt(String content) {
        return content;
    }
}
