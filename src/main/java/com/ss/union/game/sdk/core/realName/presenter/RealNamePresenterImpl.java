/*
 * Sends the name and the ID card number through RealNameRequest and forwards the outcome to the
 * attached RealNameView. Each request shows loading first. The response hides it and calls the
 * matching view callback only while mView is non-null, so a detached view receives nothing. The
 * device path also stores the adult and pass flags in RealNameRecord.Device, whether or not a view
 * is attached.
 */
package com.ss.union.game.sdk.core.realName.presenter;

import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.record.RealNameRecord;
import com.ss.union.game.sdk.core.realName.request.RealNameRequest;

/**
 * @Description: 实名认证
 */
public class RealNamePresenterImpl extends BasePresenter<RealNameContract.RealNameView> implements RealNameContract.RealNamePresenter {
    @Override
    public void requestDeviceRealName(String idCard, String realName) {
        showLoading();
        RealNameRequest.requestDeviceRealName(idCard, realName, new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isPass, boolean isAdult) {
                // These are recorded before the view check, so the device record updates even if
                // the view has gone. The account path records nothing here.
                RealNameRecord.Device.setAdult(isAdult);
                RealNameRecord.Device.setRealName(isPass);
                if (mView != null) {
                    hideLoading();
                    mView.onDeviceRealNameSuccess(isPass,isAdult);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (mView != null) {
                    hideLoading();
                    mView.onDeviceRealNameFailure(errCode,msg);
                }
            }
        });
    }

    @Override
    public void requestAccountRealName(String idCard, String realName) {
        showLoading();
        RealNameRequest.requestAccountRealName(idCard, realName, new LGRealNameCallback() {
            @Override
            public void onSuccess(boolean isPass, boolean isAdult) {
                if (mView != null) {
                    hideLoading();
                    mView.onAccountRealNameSuccess(isPass,isAdult);
                }
            }

            @Override
            public void onFail(int errCode, String msg) {
                if (mView != null) {
                    hideLoading();
                    mView.onAccountRealNameFailure(errCode,msg);
                }
            }
        });
    }


}
