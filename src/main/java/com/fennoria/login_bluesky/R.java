package com.fennoria.login_bluesky;

public final class R {
    private R() {}

    public static final class drawable {
        public static int sharp_visibility_24 = 2131231153;
        public static int sharp_visibility_off_24 = 2131231154;

        private drawable() {}
    }

    public static final class layout {
        public static int activity_bluesky_oauth = 2131558433;

        private layout() {}
    }

    public static final class id {
        public static int close_button = 2131362048;
        public static int loadingProgress = 2131362322;
        public static int root = 2131362553;

        private id() {}
    }
}
