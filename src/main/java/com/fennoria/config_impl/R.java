package com.fennoria.config_impl;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int ScrollView01 = 2131361812;
        public static int action_advancedSettingsFragment_to_menuIconColorFragment = 2131361858;
        public static int action_global_notificationSettingsFragment = 2131361869;
        public static int action_global_publishSettingsFragment = 2131361870;
        public static int action_global_searchSettingsFragment = 2131361871;
        public static int action_global_subscriptionSettingsFragment = 2131361872;
        public static int action_global_translationSettingsFragment = 2131361873;
        public static int action_mainFragment_to_advancedSettingsFragment = 2131361875;
        public static int action_mainFragment_to_backupSettingsFragment = 2131361876;
        public static int action_mainFragment_to_bottomToolbarConfigFragment = 2131361877;
        public static int action_mainFragment_to_colorLabelSettingsFragment = 2131361878;
        public static int action_mainFragment_to_confirmSettingsFragment = 2131361879;
        public static int action_mainFragment_to_debugSettingsFragment = 2131361880;
        public static int action_mainFragment_to_displaySettingsFragment = 2131361881;
        public static int action_mainFragment_to_imageViewerSettingsFragment = 2131361882;
        public static int action_mainFragment_to_moviePlayerSettingsFragment = 2131361883;
        public static int action_mainFragment_to_muteSettingsFragment = 2131361884;
        public static int action_mainFragment_to_notificationSettingsFragment = 2131361885;
        public static int action_mainFragment_to_publishSettingsFragment = 2131361886;
        public static int action_mainFragment_to_searchSettingsFragment = 2131361887;
        public static int action_mainFragment_to_subscriptionSettingsFragment = 2131361888;
        public static int action_mainFragment_to_timelineActionSettingsFragment = 2131361889;
        public static int action_mainFragment_to_timelineDisplaySettings = 2131361890;
        public static int action_mainFragment_to_timelineSettingsFragment = 2131361891;
        public static int action_mainFragment_to_translationSettingsFragment = 2131361892;
        public static int actionbar_button = 2131361899;
        public static int actionbar_label = 2131361900;
        public static int advancedSettingsFragment = 2131361919;
        public static int alternativeTitle = 2131361924;
        public static int backupSettingsFragment = 2131361951;
        public static int bg_button = 2131361961;
        public static int bg_grad_button = 2131361962;
        public static int bg_grad_label = 2131361963;
        public static int bg_mention_button = 2131361964;
        public static int bg_mention_label = 2131361965;
        public static int bg_rt_button = 2131361966;
        public static int bg_rt_label = 2131361967;
        public static int body_button = 2131361970;
        public static int body_label = 2131361972;
        public static int bottomToolbarConfigFragment = 2131361976;
        public static int bottomToolbarPreview = 2131361977;
        public static int bottom_toolbar_auto_hide_check = 2131361979;
        public static int bottom_toolbar_auto_hide_when_scrolling_down = 2131361980;
        public static int colorLabelSettingsFragment = 2131362053;
        public static int compose_view = 2131362057;
        public static int config_navigation = 2131362060;
        public static int confirmSettingsFragment = 2131362061;
        public static int consumer_key = 2131362065;
        public static int consumer_key_secret = 2131362066;
        public static int custom_bg_check = 2131362083;
        public static int cwButton = 2131362085;
        public static int cwButtonLabel = 2131362086;
        public static int dark_theme_info_image = 2131362088;
        public static int dark_theme_label = 2131362089;
        public static int dark_theme_spinner = 2131362090;
        public static int date_button = 2131362091;
        public static int date_label = 2131362092;
        public static int debugSettingsFragment = 2131362095;
        public static int displaySettingsFragment = 2131362118;
        public static int fragment_theme_config_root = 2131362246;
        public static int fragment_theme_config_scroll_view = 2131362247;
        public static int imageViewerSettingsFragment = 2131362285;
        public static int mainFragment = 2131362329;
        public static int main_nav_host = 2131362330;
        public static int mention_button = 2131362357;
        public static int mention_label = 2131362358;
        public static int menuIconColorFragment = 2131362359;
        public static int menu_button = 2131362362;
        public static int moreButton = 2131362381;
        public static int moreButtonLabel = 2131362382;
        public static int moviePlayerSettingsFragment = 2131362384;
        public static int muteSettingsFragment = 2131362410;
        public static int my_list_divider = 2131362415;
        public static int my_list_divider2 = 2131362416;
        public static int mytweet_button = 2131362417;
        public static int mytweet_label = 2131362418;
        public static int name_button = 2131362421;
        public static int name_label = 2131362423;
        public static int notificationSettingsFragment = 2131362445;
        public static int ok_button = 2131362454;
        public static int previewComposeView = 2131362520;
        public static int preview_area = 2131362521;
        public static int publishSettingsFragment = 2131362526;
        public static int read_button = 2131362531;
        public static int read_label = 2131362532;
        public static int root = 2131362553;
        public static int rotateLeftButton = 2131362554;
        public static int rotateRightButton = 2131362555;
        public static int searchSettingsFragment = 2131362586;
        public static int shareButton = 2131362607;
        public static int statusbar_button = 2131362655;
        public static int statusbar_label = 2131362656;
        public static int subscriptionSettingsFragment = 2131362662;
        public static int tab_button = 2131362669;
        public static int tab_label = 2131362670;
        public static int text_intro_1 = 2131362699;
        public static int text_preview = 2131362700;
        public static int text_toolbar_height = 2131362701;
        public static int theme_label = 2131362709;
        public static int theme_spinner = 2131362710;
        public static int timelineActionSettingsFragment = 2131362714;
        public static int timelineDisplaySettings = 2131362715;
        public static int timelineSettingsFragment = 2131362716;
        public static int title1 = 2131362718;
        public static int title2 = 2131362719;
        public static int toolbar = 2131362726;
        public static int toolbar1 = 2131362727;
        public static int toolbar_height_button = 2131362728;
        public static int translationSettingsFragment = 2131362747;
        public static int transparent_toolbar_check = 2131362748;
        public static int url_button = 2131362761;
        public static int url_label = 2131362762;
        public static int preview_list = 2131362814;
        public static int refresh = 2131362538;
        public static int titleText = 2131362722;
        public static int zoomControls = 2131362815;
    }

    public static final class layout {
        private layout() {
        }

        public static int actionbar_custom_item_config_activity = 2131558430;
        public static int actionbar_custom_item_theme_config_activity = 2131558431;
        public static int activity_config = 2131558436;
        public static int activity_theme_config = 2131558450;
        public static int dialog_custom_consumer_key = 2131558481;
        public static int fragment_bottom_toolbar_config = 2131558504;
        public static int fragment_theme_config = 2131558513;
        public static int preference_compose = 2131558600;
        public static int dialog_fontsize_setting = 2131558484;
        public static int fragment_timeline_display_settings_with_preview = 2131558605;
    }

    public static final class navigation {
        private navigation() {
        }

        public static int config_navigation = 2131820544;
    }

    public static final class raw {
        private raw() {
        }

        public static int mastodon_sample_status1_mention_on_mstdnjp = 2131951628;
        public static int mastodon_sample_status2_tortafen = 2131951629;
        public static int mastodon_sample_status3_image = 2131951630;
        public static int mastodon_sample_status4_boost = 2131951631;
        public static int mastodon_sample_status5_cw = 2131951632;
        public static int mastodon_sample_status6_long_text = 2131951633;
        public static int sample_status1_mention = 2131951634;
        public static int sample_status2_fennoria_with_rt = 2131951635;
        public static int sample_status3_hashtag = 2131951636;
        public static int sample_status4_image = 2131951637;
        public static int sample_status5_retweet = 2131951638;
    }

    public static final class array {
        private array() {
        }

        public static int color_names = 2130903040;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int baseline_arrow_drop_down_24 = 2131231183;
        public static int baseline_menu_48 = 2131231184;
    }

    public static final class string {
        private string() {
        }

        public static int common_ok = 2132017482;
        public static int config_show_new_message_from_bottom = 2132017880;
        public static int config_show_new_message_from_bottom_summary = 2132017881;
        public static int other_color_with_color_picker = 2132019132;
    }
}
