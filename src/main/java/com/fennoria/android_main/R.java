package com.fennoria.android_main;

/**
 * Resource collection for com.fennoria.android_main module.
 */
public final class R {
    private R() {}

    /**
     * Resource ID collection for drawables.
     */
    public static final class drawable {
        public static int cab_background_top_material = 0x7F080096;

        public static int drawer_shadow = 0x7F0800B4;

        public static int event_icon_background = 0x7F0800B6;

        private drawable() {}
    }

    /**
     * Resource ID collection for ids.
     */
    public static final class id {
        public static int ImageView01 = 0x7F0A0007;

        public static int LinearLayout01 = 0x7F0A0009;

        public static int appBar = 0x7F0A008F;

        public static int app_name_text = 0x7F0A0090;

        public static int back_button = 0x7F0A009B;

        public static int background_color_view = 0x7F0A009D;

        public static int bottomAdArea = 0x7F0A00B6;

        public static int bottom_toolbar_layout = 0x7F0A00BD;

        public static int bottom_toolbar_wrapper = 0x7F0A00BE;

        public static int compose_view = 0x7F0A0109;

        public static int coordinator = 0x7F0A0118;

        public static int debugGraphView = 0x7F0A012E;

        public static int drawerLayout = 0x7F0A0152;

        public static int drawerLayoutArea = 0x7F0A0153;

        public static int dummySystemBarOnEdgeToEdge = 0x7F0A0155;

        public static int fab = 0x7F0A01A3;

        public static int left_color_label_indicator = 0x7F0A0204;

        public static int mainContent = 0x7F0A0218;

        public static int my_list_divider = 0x7F0A026F;

        public static int navigation_drawer_fragment = 0x7F0A0281;

        public static int pager = 0x7F0A02B1;

        public static int pager_tab_strip = 0x7F0A02B2;

        public static int remoteMessageArea = 0x7F0A02EC;

        public static int remoteMessageDetailButton = 0x7F0A02ED;

        public static int remoteMessageTicker = 0x7F0A02EE;

        public static int root = 0x7F0A02F9;

        public static int tabIcon = 0x7F0A036B;

        public static int textView = 0x7F0A0387;

        public static int toolbar1 = 0x7F0A03A7;

        public static int topAdArea = 0x7F0A03AC;

        public static int unreadCount = 0x7F0A03C7;

        public static int waitBar = 0x7F0A03E6;

        public static int web_view = 0x7F0A03E7;

        private id() {}
        public static int accountIcon = 0x7F0A003D;
        public static int cancel_button = 0x7F0A00ED;
        public static int eventIcon = 0x7F0A03F9;
        public static int info_icon = 0x7F0A03FA;
        public static int list = 0x7F0A020D;
        public static int ok_button = 0x7F0A0296;
        public static int text1 = 0x7F0A0380;
        public static int text2 = 0x7F0A0381;
        public static int title = 0x7F0A039D;
    }

    /**
     * Resource ID collection for layouts.
     */
    public static final class layout {
        public static int actionbar_compose_custom_item_main_activity = 0x7F0D001D;

        public static int activity_about = 0x7F0D0020;

        public static int activity_location = 0x7F0D0027;

        public static int activity_main = 0x7F0D0029;

        public static int activity_main_drawer_layout_area_part = 0x7F0D002A;

        public static int activity_main_remote_message_area_part = 0x7F0D002B;

        public static int custom_account_spinner_dropdown_item = 0x7F0D003D;

        public static int custom_account_spinner_item = 0x7F0D003E;

        public static int list_item_instance_announce = 0x7F0D007A;

        public static int navigation_drawer_item = 0x7F0D00B3;

        private layout() {}
        public static int activity_text_selector = 0x7F0D00C9;
        public static int activity_tweet_select = 0x7F0D00CA;
        public static int layout_event_log_dialog_title = 0x7F0D00CB;
        public static int layout_event_log_list_item = 0x7F0D00CC;
    }

    /**
     * Resource ID collection for raw resources.
     */
    public static final class raw {
        public static int keep = 0x7F130008;

        private raw() {}
    }

    /**
     * Resource ID collection for styles.
     */
    public static final class style {
        public static int MyDialogTheme = 0x7F150180;

        public static int MyTranslucentTheme = 0x7F15018C;

        private style() {}
    }

    /**
     * Resource ID collection for xml files.
     */
    public static final class xml {
        public static int filepaths = 0x7F170002;

        public static int network_security_config = 0x7F170004;

        public static int shortcuts = 0x7F170005;

        private xml() {}
    }

    public static final class ViewIds {
        private ViewIds() {
        }

        public static int LinearLayout01 = 0x7F0A0009;
        public static int cancel_button = 0x7F0A00ED;
        public static int copy_button = 0x7F0A03FB;
        public static int list = 0x7F0A020D;
        public static int mute_button = 0x7F0A03FC;
        public static int my_list_divider = 0x7F0A026F;
        public static int ok_button = 0x7F0A0296;
        public static int search_button = 0x7F0A03FD;
        public static int text = 0x7F0A037F;
        public static int toolbar = 0x7F0A03A6;
    }
}
