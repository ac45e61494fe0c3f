package com.ss.union.game.sdk.core.base.init.flow;

import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.in.ACoreRequestPost;
import com.ss.union.game.sdk.common.net.http.base.in.ICoreNetCallback;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.util.GlobalApplicationUtils;
import com.ss.union.game.sdk.common.util.flow.FlowItem;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.constant.CoreUrls;
import com.ss.union.game.sdk.core.base.db.LGDBHelper;
import com.ss.union.game.sdk.core.base.init.bean.GameSDKOption;
import com.ss.union.game.sdk.core.base.init.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.init.provider.SdkInitializer;
import com.ss.union.game.sdk.core.base.init.status.InitErrorCode;

import org.json.JSONObject;

/**
 * Fetches the server options and stores them (GameOptionConfig, and the share videos in their table).
 * When they can't be had, the options stored before stay.
 */
public class ConfigInit extends FlowItem {
    @Override
    public void doIt() {
        CoreNetClient.post(CoreUrls.Option.URL_GAME_OPTION)
                .param("app_id", AppIdManager.lgAppID())
                .api(new ICoreNetCallback<JSONObject, ACoreRequestPost>() {
                    @Override
                    public void onNetSuccess(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        try {
                            GameSDKOption option = GameSDKOption.fromJson(response.data);
                            if (option != null) {
                                GameOptionConfig.GameOption.updateGameOption(option);
                                LGDBHelper.getInstance(GlobalApplicationUtils.getContext()).getVideoShareTable()
                                        .replaceVideoShareConfigs(option.shareVideos.getVideoList());
                            }
                        } catch (Throwable e) {
                            SdkInitializer.onFailure(InitErrorCode.INVALID_PARAM_CODE, InitErrorCode.INVALID_PARAM_MESSAGE + " , " + ConfigInit.this + ": " + e);
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onNetError(ACoreRequestPost request, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
                        LogUtils.log("game option fail: " + response.code() + " " + response.message());
                        finish();
                    }
                });
    }

    @Override
    public String toString() {
        return "ConfigInit";
    }
}
