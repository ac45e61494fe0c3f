package com.beltaren.buyout.chapterad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltaren.buyout.chapterad.AdManager;

/**
 * 接收摸摸鱼app的横幅广告回调广播 (&lt;pkg&gt;.momoyu.intent.ad.banner.callBackReceiver)
 */
public class BannerAdReceiver extends BroadcastReceiver {
    /** 回调广播的字段：请求id、结果码、信息 */
    public static final String EXTRA_REQUEST_ID = "RequestId";
    public static final String EXTRA_CODE = "Code";
    public static final String EXTRA_MSG = "Msg";

    @Override
    public void onReceive(Context context, Intent intent) {
        AdManager.getInstance().notifyBannerAdListener(intent.getStringExtra(EXTRA_REQUEST_ID),
                intent.getIntExtra(EXTRA_CODE, -1), intent.getStringExtra(EXTRA_MSG));
    }
}
