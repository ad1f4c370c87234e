package com.fennoria.publish_common;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_unfold_less_black_24dp = 2131231040;
        public static int ic_unfold_less_white_24dp = 2131231041;
        public static int ic_unfold_more_black_24dp = 2131231042;
        public static int ic_unfold_more_white_24dp = 2131231043;

        private drawable() {}
    }

    public static final class id {
        public static int accountIcon = 2131361853;
        public static int adArea = 2131361903;
        public static int body_edit = 2131361971;
        public static int compose_view = 2131362057;
        public static int edit_text = 2131362142;
        public static int image_view = 2131362286;
        public static int list = 2131362317;
        public static int menu_account = 2131362360;
        public static int menu_add_link = 2131362361;
        public static int menu_config = 2131362363;
        public static int menu_debug_show_ad = 2131362364;
        public static int menu_debug_show_banner_ad = 2131362365;
        public static int menu_debug_submit_count = 2131362366;
        public static int menu_hide_attached_image_area = 2131362367;
        public static int menu_hide_reply_area = 2131362368;
        public static int menu_link_to_other_tweet = 2131362369;
        public static int menu_tweet = 2131362370;
        public static int menu_version = 2131362371;
        public static int message = 2131362372;
        public static int mush_button_top = 2131362409;
        public static int overflow_options = 2131362478;
        public static int picture1_image_view = 2131362495;
        public static int picture1_image_view_video_mark = 2131362496;
        public static int picture1_image_view_wrapper = 2131362497;
        public static int picture2_image_view = 2131362498;
        public static int picture2_image_view_video_mark = 2131362499;
        public static int picture2_image_view_wrapper = 2131362500;
        public static int picture3_image_view = 2131362501;
        public static int picture3_image_view_video_mark = 2131362502;
        public static int picture3_image_view_wrapper = 2131362503;
        public static int picture4_image_view = 2131362504;
        public static int picture4_image_view_video_mark = 2131362505;
        public static int picture4_image_view_wrapper = 2131362506;
        public static int picture_select_button = 2131362507;
        public static int pin_image_view = 2131362509;
        public static int submit_button_top = 2131362661;
        public static int text1 = 2131362688;
        public static int text2 = 2131362689;
        public static int tweet_select_mark = 2131362754;

        private id() {}
    }

    public static final class layout {
        public static int dialog_banner_ad = 2131558480;
        public static int dialog_media_alt_description_edit = 2131558486;
        public static int dialog_tweet_select = 2131558491;
        public static int dialog_universal_post_select = 2131558492;
        public static int layout_draft_list_item = 2131558521;

        private layout() {}
    }

    public static final class menu {
        public static int create_activity_menu = 2131689472;

        private menu() {}
    }
}
