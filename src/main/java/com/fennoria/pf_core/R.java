package com.fennoria.pf_core;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int fast_scroller = 2131362213;
        public static int floating_command_button = 2131362233;
    }

    public static final class color {
        private color() {
        }

        public static int profile_button_text = 2131100687;
    }
}
