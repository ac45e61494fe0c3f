package com.garnolia.color.paint.game.resources;

public final class R {
    public static final class xml {
        public static final int network_security_config = 2132017154;

        private xml() {}
    }
}
