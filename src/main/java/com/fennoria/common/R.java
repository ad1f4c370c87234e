package com.fennoria.common;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int instagram_96 = 2131231045;
        public static int toolbar_button_bg = 2131231162;
        public static int ic_menu_moreoverflow_normal_holo_dark = 2131231182;
    }

    public static final class id {
        private id() {
        }

        public static int drag_handle = 2131362128;
    }

    public static final class style {
        private style() {
        }

        public static int MyDivider = 2132083073;
    }

    public static final class string {
        private string() {
        }

        public static int common_cancel = 2132017452;
        public static int common_no = 2132017480;
        public static int common_ok = 2132017482;
        public static int common_yes = 2132017491;
    }
}
