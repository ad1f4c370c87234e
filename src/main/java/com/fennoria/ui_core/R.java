package com.fennoria.ui_core;

public final class R {

    private R() {
}

    public static final class color {

        private color() {
}

        public static int bottom_sheet_background = 2131099681;
        public static int myIconButtonColor = 2131100665;
    }

    public static final class dimen {

        private dimen() {
}

        public static int activity_horizontal_margin = 2131165267;
        public static int myIconButtonPadding = 2131166021;
        public static int myIconButtonSize = 2131166022;
    }

    public static final class drawable {

        private drawable() {
}

        public static int baseline_search_24 = 2131230856;
        public static int blank_image_for_twitter_emoji = 2131230858;
        public static int ic_add_black_24dp = 2131230993;
        public static int ic_g_translate_4285f4_36dp = 2131231013;
        public static int ic_launcher_mini = 2131231015;
        public static int my_select_dialog_right_icon_bg = 2131231115;
        public static int navigation_drawer_text_background_colors = 2131231117;
        public static int quote_tweet_background = 2131231146;
        public static int round_corner_mask = 2131231147;
        public static int rounded_dialog = 2131231148;
        public static int screen_name_select_dialog_bg_black = 2131231151;
        public static int screen_name_select_dialog_bg_white = 2131231152;
        public static int toolbar_button_bg_transparent = 2131231163;
        public static int toolbar_button_bg_transparent_dark = 2131231164;
        public static int twitter_retweet_mark = 2131231171;
        public static int twitter_verified_mark = 2131231172;
    }

    public static final class id {

        private id() {
}

        public static int TAG_ROW_ID_OF_BODY_TEXT = 2131361813;
        public static int add_reaction_button = 2131361905;
        public static int at_text = 2131361940;
        public static int bottom_shortcut_buttons_wrapper = 2131361978;
        public static int button1 = 2131361992;
        public static int button2 = 2131361996;
        public static int button3 = 2131362000;
        public static int button4 = 2131362004;
        public static int button5 = 2131362008;
        public static int button6 = 2131362012;
        public static int button7 = 2131362016;
        public static int button_area_linear_layout = 2131362025;
        public static int cancel_button = 2131362029;
        public static int dummyView = 2131362134;
        public static int emoji_icon = 2131362146;
        public static int emoji_image = 2131362147;
        public static int emoji_linear_layout = 2131362148;
        public static int emoji_text = 2131362150;
        public static int horizontal_bar = 2131362269;
        public static int leftDummySpacer = 2131362305;
        public static int left_check_mark = 2131362307;
        public static int left_color_label_indicator = 2131362308;
        public static int link_url_border = 2131362314;
        public static int link_url_image = 2131362315;
        public static int link_url_text = 2131362316;
        public static int list = 2131362317;
        public static int list_row_root = 2131362320;
        public static int message = 2131362372;
        public static int my_list_divider = 2131362415;
        public static int name_text = 2131362424;
        public static int ok_button = 2131362454;
        public static int reload_button = 2131362539;
        public static int rightDummySpacer = 2131362548;
        public static int rightSubMenuIcon = 2131362549;
        public static int root = 2131362553;
        public static int screenNameSelectDialogRoot = 2131362574;
        public static int screen_name_text = 2131362577;
        public static int search_edit = 2131362591;
        public static int seekBar = 2131362598;
        public static int short_title_text = 2131362610;
        public static int text = 2131362687;
        public static int thumb_image = 2131362712;
        public static int title = 2131362717;
        public static int titleIcon = 2131362721;
        public static int titleText = 2131362722;
        public static int title_barrier = 2131362723;
        public static int toolbar = 2131362726;
        public static int userIcon = 2131362765;
        public static int zoomInButton = 2131362807;
        public static int zoomOutButton = 2131362808;
    }

    public static final class layout {

        private layout() {
}

        public static int dialog_emoji_reaction_users = 2131558482;
        public static int dialog_emoji_reactions = 2131558483;
        public static int dialog_fontsize_setting = 2131558484;
        public static int dialog_screen_name_select = 2131558489;
        public static int dialog_timeline_click_menu = 2131558490;
        public static int general_bottom_sheet = 2131558515;
        public static int icon_alert_dialog_item = 2131558517;
        public static int list_row_emoji_reactions = 2131558523;
        public static int list_row_screen_name_select = 2131558526;
    }

    public static final class style {

        private style() {
}

        public static int AppTheme = 2132082710;
        public static int BottomToolbarConfigStyle = 2132082988;
        public static int BottomToolbarStyleButton = 2132082989;
        public static int BottomToolbarStyleText = 2132082990;
        public static int ComposeToolbarTextAppearance = 2132082994;
        public static int CustomDetail = 2132082995;
        public static int CustomDetailLight = 2132082996;
        public static int CustomShowcaseTheme = 2132082999;
        public static int CustomShowcaseThemeLight = 2132083000;
        public static int CustomTitle = 2132083001;
        public static int CustomTitleLight = 2132083002;
        public static int DesignConfigStyle = 2132083003;
        public static int DesignConfigStyleButton = 2132083004;
        public static int DesignConfigStyleSpinner = 2132083005;
        public static int DesignConfigStyleText = 2132083006;
        public static int DrawerArrowStyle_Black = 2132083008;
        public static int DrawerArrowStyle_Light = 2132083009;
        public static int MastodonPublishActivityToolbarLikeImageButton = 2132083045;
        public static int MastodonPublishActivityToolbarLikeTextButton = 2132083046;
        public static int MyActionBarButton = 2132083067;
        public static int MyActionBarStyle_AppCompat = 2132083068;
        public static int MyActionBarStyle_Material3 = 2132083069;
        public static int MyActionBarTitleStyle = 2132083070;
        public static int MyDialogTheme = 2132083072;
        public static int MySelectDialogItem = 2132083074;
        public static int MyTheme_Black = 2132083075;
        public static int MyTheme_Light = 2132083076;
        public static int MyTheme_NoActionBar_Black = 2132083077;
        public static int MyTheme_NoActionBar_Light = 2132083078;
        public static int MyTheme_WithToolbarConfig_Black = 2132083081;
        public static int MyTheme_WithToolbarConfig_Light = 2132083082;
        public static int MyTheme_WithToolbar_Black = 2132083079;
        public static int MyTheme_WithToolbar_Light = 2132083080;
        public static int TimelineClickMenuToolbarButton = 2132083561;
        public static int TwitterPublishActivityToolbarLikeButton = 2132083566;
    }
}
