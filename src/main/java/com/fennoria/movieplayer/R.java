package com.fennoria.movieplayer;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_screen_rotation_black_24dp = 2131231036;
        public static int ic_screen_rotation_white_24dp = 2131231037;
        private drawable() {}
    }

    public static final class id {
        public static int back_image_button = 2131361948;
        public static int backward_button = 2131361952;
        public static int compose_view = 2131362057;
        public static int footerToolbar = 2131362243;
        public static int frameForVideoView = 2131362248;
        public static int loadingBar = 2131362321;
        public static int mute_unmute_button = 2131362411;
        public static int my_list_divider = 2131362415;
        public static int open_browser_button = 2131362460;
        public static int play_button = 2131362510;
        public static int player_view = 2131362511;
        public static int root = 2131362553;
        public static int screenRotationButton = 2131362575;
        public static int video_seek_bar = 2131362774;
        public static int video_time_text_left = 2131362775;
        public static int video_time_text_right = 2131362776;
        private id() {}
    }

    public static final class layout {
        public static int activity_movie_player = 2131558445;
        private layout() {}
    }
}
