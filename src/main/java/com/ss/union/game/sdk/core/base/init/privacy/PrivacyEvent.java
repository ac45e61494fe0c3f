/*
 * String names of events reported during the user agreement and privacy dialog flow. They cover
 * the first and repeated dialog display, agree, first and second disagree, the confirmation
 * dialog, returning to read the agreements, still disagreeing, and a toast.
 */
package com.ss.union.game.sdk.core.base.init.privacy;

public class PrivacyEvent {
    public final static String privacyShow = "privacy_show";// 出现用户协议和隐私协议弹窗的时候上传
    public final static String privacyWindowShow = "privacy_window_show";// 再次出现用户协议和隐私协议弹窗的时候上传
    public final static String clickAgree = "click_agree";// 点击同意的时候上传
    public final static String clickDisagree = "click_disagree";// 点击不同意的时候上传
    public final static String clickDisagreeSecond = "click_disagree_second";// 第二次点击不同意的时候上传
    public final static String confirmShow = "confirm_show";// 再次确认弹窗展示的时候上传
    public final static String clickReturnPrivacy = "click_return_privacy";// 点击阅读协议
    public final static String clickStillDisagree = "click_still_disagree";// 点击仍然不同意
    public final static String toastShow = "toast_show";
}
