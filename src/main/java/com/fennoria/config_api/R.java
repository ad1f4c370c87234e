package com.fennoria.config_api;

public final class R {

    private R() {
    }

    public static final class drawable {
        private drawable() {
        }

        public static int toolbar_new_mark = 2131231165;
    }

    public static final class Id {
        private Id() {
        }

        public static int button1 = 2131361992;
        public static int button1layout = 2131361993;
        public static int button1new = 2131361994;
        public static int button1sub = 2131361995;
        public static int button2 = 2131361996;
        public static int button2layout = 2131361997;
        public static int button2new = 2131361998;
        public static int button2sub = 2131361999;
        public static int button3 = 2131362000;
        public static int button3layout = 2131362001;
        public static int button3new = 2131362002;
        public static int button3sub = 2131362003;
        public static int button4 = 2131362004;
        public static int button4layout = 2131362005;
        public static int button4new = 2131362006;
        public static int button4sub = 2131362007;
        public static int button5 = 2131362008;
        public static int button5layout = 2131362009;
        public static int button5new = 2131362010;
        public static int button5sub = 2131362011;
        public static int button6 = 2131362012;
        public static int button6layout = 2131362013;
        public static int button6new = 2131362014;
        public static int button6sub = 2131362015;
        public static int button7 = 2131362016;
        public static int button7layout = 2131362017;
        public static int button7new = 2131362018;
        public static int button7sub = 2131362019;
        public static int button8 = 2131362020;
        public static int button8layout = 2131362021;
        public static int button8new = 2131362022;
        public static int button8sub = 2131362023;
        public static int menu_button = 2131362362;
        public static int toolbar_linear_layout = 2131362729;
    }

    public static final class layout {
        private layout() {
        }

        public static int bottom_toolbar_part = 2131558456;
    }

    public static final class style {
        private style() {
        }

        public static int ToolbarButton = 2132083562;
        public static int ToolbarButtonLayout = 2132083563;
        public static int ToolbarNewButton = 2132083564;
        public static int ToolbarSubButton = 2132083565;
    }

    public static final class id {
        private id() {
        }

        public static int menu_button = 2131362362;
    }
}
