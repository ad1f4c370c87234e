package com.fennoria.imageviewer;

public final class R {
    private R() {}

    public static final class id {
        public static int editButton = 2131362140;
        public static int footerToolbar = 2131362243;
        public static int indicator = 2131362290;
        public static int menu_button = 2131362362;
        public static int myImageView = 2131362414;
        public static int openBrowserButton = 2131362459;
        public static int pager = 2131362481;
        public static int root = 2131362553;
        public static int saveButton = 2131362567;
        public static int scaleText = 2131362572;
        public static int titleText = 2131362722;
        public static int turnLeftButton = 2131362750;
        public static int turnRightButton = 2131362751;
        public static int video_mark = 2131362773;
        public static int waitBar = 2131362790;

        private id() {}
    }

    public static final class layout {
        public static int activity_image_viewer = 2131558438;
        public static int fragment_image_viewer = 2131558507;

        private layout() {}
    }
}
