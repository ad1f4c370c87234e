package com.fennoria.pf_api;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int navigation_drawer_text_background_default = 0x7f060401;
        public static int navigation_drawer_text_background_pressed = 0x7f060402;
    }

    public static final class drawable {
        private drawable() {}
        public static int theme_accent_background = 0x7f0801b7;
        public static int theme_dark_background = 0x7f0801b8;
    }
}
