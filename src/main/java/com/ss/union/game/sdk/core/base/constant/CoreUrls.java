package com.ss.union.game.sdk.core.base.constant;

/**
 * Backend endpoints, on the base URL that LGUris takes from its setting.
 */
public class CoreUrls {
    public static class Privacy {
        public static final String URL_PRIVACY_POLICY_CONFIG = LGUris.path("/game_sdk/light_game/privacy_config");
    }

    public static class RealName {
        public static final String URL_DEVICE_REAL_NAME = LGUris.path("/game_sdk/light_game/real_name/device");
        public static final String URL_ACCOUNT_REAL_NAME = LGUris.path("/game_sdk/light_game/real_name/account");
    }

    public static class Login {
        public static final String URL_VISITOR_LOGIN = LGUris.path("/game_sdk/light_game/visitor_login");
    }

    public static class Option {
        public static final String URL_GAME_OPTION = LGUris.path("/game_sdk/light_game/game_option");
    }
}
