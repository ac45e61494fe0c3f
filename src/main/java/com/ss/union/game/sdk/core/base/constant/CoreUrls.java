package com.ss.union.game.sdk.core.base.constant;

/**
 * Backend endpoints, on the base URL that LGUris takes from its setting.
 */
public class CoreUrls {
    public static class Privacy {
        public static final String URL_PRIVACY_POLICY_CONFIG = LGUris.path("/game_sdk/light_game/privacy_config");
    }
}
