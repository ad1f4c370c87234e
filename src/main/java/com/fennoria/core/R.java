package com.fennoria.core;

public final class R {
    private R() {}

    public static final class string {
        public static int main_message = 2132018641;

        private string() {}
        public static int cannot_launch_official_twitter_app = 2132019930;
        public static int common_cancel = 2132017452;
        public static int common_failed_message = 2132017457;
        public static int common_no = 2132017480;
        public static int common_ok = 2132017482;
        public static int common_yes = 2132017491;
        public static int event_log_message_1_tweet = 2132019931;
        public static int event_log_message_n_tweets = 2132019932;
        public static int event_log_message_new_tweets = 2132019933;
        public static int menu_show_tweet = 2132018889;
        public static int need_twitter_app_message = 2132019934;
        public static int need_twitter_app_title = 2132019935;
        public static int notification_new_dm_text = 2132019097;
        public static int notification_new_dm_text_with_user = 2132019098;
        public static int notification_new_dm_ticker = 2132019099;
        public static int notification_new_reply_text = 2132019100;
        public static int notification_new_reply_ticker = 2132019104;
        public static int profile_followers = 2132019265;
        public static int profile_follows = 2132019266;
        public static int reload_screen_name_list_confirm_message = 2132019433;
        public static int reload_screen_name_list_confirm_title = 2132019434;
        public static int reply_button = 2132019464;
        public static int show_polls_result = 2132019583;
        public static int subs_guide_bottom_notice = 2132019620;
        public static int subs_guide_cloud_translation_top_message = 2132019622;
        public static int subs_guide_item_cloud_translation = 2132019638;
        public static int subs_guide_item_cloud_translation_message = 2132019639;
        public static int subs_guide_item_free_more_accounts = 2132019642;
        public static int subs_guide_item_free_more_accounts_message = 2132019643;
        public static int subs_guide_item_liked_order_likes = 2132019644;
        public static int subs_guide_item_liked_order_likes_message = 2132019645;
        public static int subs_guide_item_no_ads = 2132019646;
        public static int subs_guide_item_no_ads_message = 2132019936;
        public static int subs_guide_item_premium_more_accounts = 2132019649;
        public static int subs_guide_item_premium_more_accounts_message = 2132019650;
        public static int subs_guide_item_view_quoted_tweets = 2132019655;
        public static int subs_guide_item_view_quoted_tweets_message = 2132019656;
        public static int subs_guide_other_subscription_privileges = 2132019661;
        public static int subs_guide_subscription_privileges = 2132019662;
        public static int subs_guide_try_7days_for_free = 2132019663;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int baseline_search_24 = 2131230856;
        public static int blank_image_for_twitter_emoji = 2131230858;
        public static int ic_action_reply = 2131230991;
        public static int ic_action_view_as_list = 2131230992;
        public static int ic_add_black_24dp = 2131230993;
        public static int ic_g_translate_4285f4_36dp = 2131231013;
        public static int ic_launcher = 2131231185;
        public static int screen_name_select_dialog_bg_black = 2131231151;
        public static int screen_name_select_dialog_bg_white = 2131231152;
        public static int toolbar_button_bg_transparent = 2131231163;
        public static int twitter_retweet_mark = 2131231171;
    }

    public static final class id {
        private id() {
        }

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
        public static int continue_to_trial_button = 2131362816;
        public static int design_bottom_sheet = 2131362817;
        public static int emoji_icon = 2131362146;
        public static int horizontal_bar = 2131362269;
        public static int list = 2131362317;
        public static int list_row_root = 2131362320;
        public static int message = 2131362372;
        public static int message2 = 2131362818;
        public static int my_list_divider = 2131362415;
        public static int name_text = 2131362424;
        public static int ok_button = 2131362454;
        public static int reload_button = 2131362539;
        public static int rightSubMenuIcon = 2131362549;
        public static int screenNameSelectDialogRoot = 2131362574;
        public static int screen_name_text = 2131362577;
        public static int search_edit = 2131362591;
        public static int seekBar = 2131362598;
        public static int short_title_text = 2131362610;
        public static int subscription_title = 2131362819;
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

    public static final class style {
        private style() {
        }

        public static int MyTheme_Black = 2132083075;
        public static int MyTheme_Light = 2132083076;
        public static int MyTheme_NoActionBar_Black = 2132083077;
        public static int MyTheme_NoActionBar_Light = 2132083078;
        public static int MyTheme_WithToolbarConfig_Black = 2132083081;
        public static int MyTheme_WithToolbarConfig_Light = 2132083082;
        public static int MyTheme_WithToolbar_Black = 2132083079;
        public static int MyTheme_WithToolbar_Light = 2132083080;
    }

    public static final class layout {
        private layout() {
        }

        public static int cloud_translation_subscription_guide_bottom_sheet = 2131558606;
        public static int dialog_emoji_reaction_users = 2131558482;
        public static int dialog_emoji_reactions = 2131558483;
        public static int dialog_fontsize_setting = 2131558484;
        public static int dialog_screen_name_select = 2131558489;
        public static int dialog_timeline_click_menu = 2131558490;
        public static int general_bottom_sheet = 2131558515;
        public static int icon_alert_dialog_item = 2131558517;
        public static int list_row_emoji_reactions = 2131558523;
        public static int list_row_screen_name_select = 2131558526;
        public static int subscription_guide_bottom_sheet = 2131558607;
    }
}
