package com.fennoria.tab_edit;

public final class R {

    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int drag_handle = 2131362128;
        public static int background_color_view = 2131361949;
        public static int icon = 2131362276;
        public static int label = 2131362865;
    }

    public static final class string {
        private string() {
        }

        public static int add_list_tab = 2132017205;
        public static int add_search_tab = 2132017210;
        public static int add_tab = 2132017213;
        public static int change_account = 2132017396;
        public static int change_color = 2132017400;
        public static int menu_cancel = 2132018697;
        public static int menu_change_keyword = 2132018706;
        public static int menu_change_name = 2132018707;
        public static int menu_delete_tab = 2132018732;
        public static int menu_scroll_to_bottom = 2132018814;
        public static int menu_scroll_to_top = 2132018815;
        public static int page_config_showcase_swipe_summary = 2132019136;
        public static int page_config_showcase_swipe_title = 2132019137;
        public static int pane_name_favorite_favorite = 2132019150;
        public static int pane_name_lists = 2132019160;
        public static int pane_name_local_timeline = 2132019162;
        public static int pane_name_notifications = 2132019168;
        public static int pane_name_public_timeline = 2132019986;
        public static int pane_name_search = 2132019179;
        public static int pane_name_search_edition_home = 2132019180;
        public static int pane_name_timeline = 2132019187;
        public static int set_startup_pane = 2132019567;
    }

    public static final class layout {
        private layout() {
        }

        public static int tab_edit_list_row = 2131558619;
    }
}
