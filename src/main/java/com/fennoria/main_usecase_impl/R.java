package com.fennoria.main_usecase_impl;

public final class R {
    private R() {
    }

    public static final class id {
        public static int compose_view = 2131362057;
        public static int message = 2131362372;
        public static int passphrase = 2131362488;

        private id() {
        }
        public static int recycler_view = 2131362864;
        public static int background_color_view = 2131361949;
        public static int drag_handle = 2131362128;
        public static int icon = 2131362276;
        public static int label = 2131362865;
    }

    public static final class layout {
        public static int dialog_passphrase_edit = 2131558487;
        public static int dialog_preview_design = 2131558488;

        private layout() {
        }
        public static int reorder_accounts_dialog_item_layout = 2131558615;
        public static int reorder_accounts_dialog_layout = 2131558616;
    }

    public static final class string {
        private string() {
        }

        public static int browser_open_browser_button = 2132017318;
        public static int common_ok = 2132017482;
        public static int no_color_label = 2132019055;
        public static int twicca_plugin_not_found = 2132019805;
    }
}
