package com.beltaren.buyout.chapterad.remote.binder;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.beltaren.buyout.chapterad.AdConfig;
import com.beltaren.buyout.chapterad.AdManager;

/**
 * 摸摸鱼app回调游戏：预加载结果，只记录日志。
 */
public class PreloadBinder extends Binder {
    /** 预加载结果，Parcel：int code, String msg */
    public static final int TRANSACTION_PRELOAD_RESULT = FIRST_CALL_TRANSACTION;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == TRANSACTION_PRELOAD_RESULT) {
            int resultCode = data.readInt();
            String msg = data.readString();
            AdConfig adConfig = AdManager.getInstance().getAdConfig();
            if (adConfig != null) {
                adConfig.log("preloadAd result code = " + resultCode + " msg = " + msg);
            }
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
