package com.fennoria.classic_browser;

public final class R {
    private R() {}

    public static final class id {
        public static int back_image_button = 2131361948;
        public static int reload_button = 2131362539;
        public static int open_browser_button = 2131362460;
        public static int web_view = 2131362791;
        public static int scroll_to_top_button = 2131362583;
        public static int scroll_to_bottom_button = 2131362582;
        public static int my_list_divider = 2131362415;
        public static int footerToolbar = 2131362243;
        public static int root = 2131362553;

        private id() {}
    }

    public static final class layout {
        public static int activity_browser = 2131558435;

        private layout() {}
    }
}
