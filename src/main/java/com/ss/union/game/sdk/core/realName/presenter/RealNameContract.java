package com.ss.union.game.sdk.core.realName.presenter;

import com.ss.union.game.sdk.common.mvp.BaseView;
import com.ss.union.game.sdk.common.mvp.IPresenter;

/**
 * 契约类
 */
public interface RealNameContract {
    interface RealNameView extends BaseView {

        /**
         * 设备实名认证成功
         *
         * @param isPass 是否通过 true为成功 false 为失败
         * @param isAdult 是否成年 true为成年 false 为未成年
         */
        void onDeviceRealNameSuccess(boolean isPass,boolean isAdult);

        void onDeviceRealNameFailure(int errCode, String msg);

        /**
         * 用户实名认证成功
         *
         * @param isPass 是否通过 true为成功 false 为失败
         * @param isAdult 是否成年 true为成年 false 为未成年
         */
        void onAccountRealNameSuccess(boolean isPass,boolean isAdult);

        void onAccountRealNameFailure(int errCode, String msg);
    }

    interface RealNamePresenter extends IPresenter<RealNameView> {
        void requestDeviceRealName(String idCard, String realName);

        void requestAccountRealName(String idCard, String realName);
    }
}
