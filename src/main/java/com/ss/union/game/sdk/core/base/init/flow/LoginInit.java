package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.applog.AppLogManager;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.account.model.VisitorUser;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;

import org.json.JSONObject;

/**
 * Signs the user in as lg_account_login_mode asks: with silent login, as this device's visitor, held
 * by LGAccountDataUtil. A failed silent login only tells the user (if so set) and init goes on; with
 * any other mode there is nothing to do here.
 */
public class LoginInit extends FlowItem {
    @Override
    public void doIt() {
        if (!ConfigManager.LoginConfig.isSilentLogin()) {
            finish();
            return;
        }
        CoreNetClient.post(CoreUrls.Login.URL_VISITOR_LOGIN)
                .param("app_id", AppIdManager.lgAppID())
                .param("device_id", AppLogManager.getInstance().getDid())
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        VisitorUser visitor = VisitorUser.fromJSON(response.data.optJSONObject("data"));
                        LGAccountDataUtil.setCurrentUser(visitor == null ? null : visitor.user);
                        finish();
                    }

                    @Override
                    public void onNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        LogUtils.log("silent login fail: " + response.code() + " " + response.message());
                        if (ConfigManager.LoginConfig.canShowToastWhenSilentLoginFail()) {
                            ToastUtils.getInstance().toastRes("lg_silent_login_fail");
                        }
                        finish();
                    }
                });
    }

    @Override
    public String toString() {
        return "LoginInit";
    }
}
