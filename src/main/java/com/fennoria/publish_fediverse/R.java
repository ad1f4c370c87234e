package com.fennoria.publish_fediverse;

public final class R {
    private R() {}  // Prevent instantiation.

    public static final class layout {
        private layout() {}  // Prevent instantiation.

        public static int activity_toot_note_compose = 2131558451;
    }

    public static final class Id {
        private Id() {}  // Prevent instantiation.

        public static int LinearLayoutForPicture = 2131361803;
        public static int ToolbarLinearLayout2 = 2131361817;
        public static int body_edit = 2131361971;
        public static int drafts_button = 2131362119;
        public static int hashtag_button = 2131362259;
        public static int list = 2131362317;
        public static int local_only_button = 2131362323;
        public static int mush_button_top = 2131362409;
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
        public static int quote_approval_policy_button = 2131362527;
        public static int replyComposeView = 2131362543;
        public static int screen_name_select_button = 2131362576;
        public static int sensitive_button = 2131362606;
        public static int spoiler_button = 2131362638;
        public static int spoiler_edit = 2131362639;
        public static int submit_button_top = 2131362661;
        public static int toolbar1 = 2131362727;
        public static int visibility_button = 2131362787;
    }

    public static final class id {
        private id() {
        }

        public static int body_edit = 2131361971;
        public static int spoiler_edit = 2131362639;
    }
}
