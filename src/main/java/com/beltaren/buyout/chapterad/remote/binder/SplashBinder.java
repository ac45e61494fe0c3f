package com.beltaren.buyout.chapterad.remote.binder;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.beltaren.buyout.chapterad.AdManager;

/**
 * 摸摸鱼app回调游戏：开屏广告事件 (20000-20004, 21000)，转到主线程交给 AdManager。
 */
public class SplashBinder extends Binder {
    /** 开屏广告事件，Parcel：int code, String msg */
    public static final int TRANSACTION_SPLASH_AD_RESULT = FIRST_CALL_TRANSACTION;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == TRANSACTION_SPLASH_AD_RESULT) {
            final int resultCode = data.readInt();
            final String msg = data.readString();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().notifySplashAdResult(resultCode, msg);
                }
            });
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
