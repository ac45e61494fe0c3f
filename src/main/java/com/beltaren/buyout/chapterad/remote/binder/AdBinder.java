package com.beltaren.buyout.chapterad.remote.binder;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.beltaren.buyout.chapterad.AdManager;

/**
 * 摸摸鱼app回调游戏：初始化广告配置结果与激励广告结果。
 * 调用在 binder 线程到达，转到主线程交给 AdManager。
 */
public class AdBinder extends Binder {
    /** 广告配置结果，Parcel：int code, String msg, String gameAdInfo */
    public static final int TRANSACTION_AD_INFO_RESULT = FIRST_CALL_TRANSACTION;
    /** 激励广告结果，Parcel：int code, String msg */
    public static final int TRANSACTION_AD_RESULT = FIRST_CALL_TRANSACTION + 1;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == TRANSACTION_AD_INFO_RESULT) {
            final int resultCode = data.readInt();
            final String msg = data.readString();
            final String gameAdInfo = data.readString();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().onAdInfoResult(resultCode, msg, gameAdInfo);
                }
            });
            return true;
        }
        if (code == TRANSACTION_AD_RESULT) {
            final int resultCode = data.readInt();
            final String msg = data.readString();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().notifyAdResult(resultCode, msg);
                }
            });
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
