/*
 * A base JSVHandler with no-op attach and detach. Its onActivityResult reads the reply to a deep
 * link started for result and shows the message it carries as a toast. Subclasses override
 * whichever parts they need.
 */
package com.ss.union.game.sdk.core.browser;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;

public class JSVHandlerAdapter implements JSVHandler {
    private static final String TAG = "JSVHandlerAdapter";

    @Override
    public void attach(JSView jsView) {

    }

    @Override
    public void detach(JSView jsView) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtils.log(TAG, "onActivityResult：" + requestCode + ":" + resultCode + ",data:" + data);
        // Results for any other request code, and replies with no data, are ignored.
        if (requestCode != JSInterface.Constants.DEEPLINK_REQUEST_CODE) {
            return;
        }

        if (data == null) {
            return;
        }

        // With result code 0, a non-empty v_bind_msg is shown and wins. Otherwise a missing
        // v_bind_token or v_nick_name gives an error toast, and when both are present nothing more
        // happens. Any other code only shows v_bind_msg if present.
        if (resultCode == 0) {
            String bindToken = data.getStringExtra("v_bind_token");
            String nickName  = data.getStringExtra("v_nick_name");
            String bindMsg   = data.getStringExtra("v_bind_msg");

            if (!TextUtils.isEmpty(bindMsg)) {
                ToastUtils.getInstance().toast(bindMsg);
                return;
            }

            if (TextUtils.isEmpty(bindToken) || TextUtils.isEmpty(nickName)) {
                ToastUtils.getInstance().toast("参数错误");
            }
        } else {
            String bindMsg = data.getStringExtra("v_bind_msg");
            if (!TextUtils.isEmpty(bindMsg)) {
                ToastUtils.getInstance().toast(bindMsg);
            }
        }
    }
}
