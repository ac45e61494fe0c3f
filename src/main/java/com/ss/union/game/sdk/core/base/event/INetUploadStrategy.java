package com.ss.union.game.sdk.core.base.event;

import com.ss.union.game.sdk.core.base.constant.LGUris;

/**
 * How recorded events leave the device.
 */
public interface INetUploadStrategy {
    /**
     * The event collector, which takes {"magic_tag":"ss_app_log","header":{...},"event":[...]} as gzip JSON.
     */
    String APP_EVENT_LOG_URL = LGUris.path("/game_sdk/light_game/app_log");

    /**
     * Sends what is waiting; -201 when nothing is left to send.
     */
    int handle();
}
