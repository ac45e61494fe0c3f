package com.ss.union.game.sdk.core.realName.request;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

import org.json.JSONObject;

/**
 * 实名认证请求。服务端返回 {"code":0,"data":{"is_pass":bool,"is_adult":bool}}，
 * code 不为 0 时为失败（如 40001 已实名、40002 身份证不合法），回调在主线程
 */
public class RealNameRequest {

    /**
     * 设备实名（无账号登录时）
     */
    public static void requestDeviceRealName(String idCard, String realName, LGRealNameCallback callback) {
        request(CoreNetClient.post(CoreUrls.RealName.URL_DEVICE_REAL_NAME), idCard, realName, callback);
    }

    /**
     * 账号实名，带上登录 token
     */
    public static void requestAccountRealName(String idCard, String realName, LGRealNameCallback callback) {
        ACoreRequestPost post = CoreNetClient.post(CoreUrls.RealName.URL_ACCOUNT_REAL_NAME)
                .param("open_id", LGAccountDataUtil.getCurrentUserOpenId())
                .param("token", LGAccountDataUtil.getLoginToken());
        request(post, idCard, realName, callback);
    }

    private static void request(ACoreRequestPost post, String idCard, String realName, final LGRealNameCallback callback) {
        post.param("id_card", idCard)
                .param("real_name", realName)
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        JSONObject data = response.data.optJSONObject("data");
                        if (data == null) {
                            callback.onFail(-1, "");
                            return;
                        }
                        callback.onSuccess(data.optBoolean("is_pass"), data.optBoolean("is_adult"));
                    }

                    @Override
                    public void onNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        // 只有服务端的业务错误带可展示的 message，网络错误交给调用方的默认提示
                        callback.onFail(response.code(), response.data != null ? response.message() : "");
                    }
                });
    }
}
