package com.fennoria.common;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int instagram_96 = 2131231045;
        public static int toolbar_button_bg = 2131231162;
    }

    public static final class Id {
        private Id() {
        }

        public static int drag_handle = 2131362128;
    }

    public static final class style {
        private style() {
        }

        public static int MyDivider = 2132083073;
    }
}
