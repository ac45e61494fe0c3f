/*
 * Negative error codes for init failures, covering no network, init in progress, already
 * initialized and invalid parameters. Each code is paired with the Chinese user-facing message
 * declared right after it.
 */
package com.ss.union.game.sdk.core.base.init.status;

/**
 * 用来表示错误代码
 */
public class InitErrorCode {
    public final static int NO_NETWORK_CODE = -1;
    public static final String NO_NETWORK_MESSAGE = "当前无网络，请检测联网状态";
    public final static int INITIALIZING_CODE = -2;
    public final static String INITIALIZING_MESSAGE = "正在初始化过程中，请稍后再试";
    public final static int ALREADY_INITIALIZED_CODE = -3;
    public final static String ALREADY_INITIALIZED_MESSAGE = "已经初始化成功，请勿重复调用";
    public final static int INVALID_PARAM_CODE = -4;
    public final static String INVALID_PARAM_MESSAGE = "初始化参数错误";
}
