package com.fennoria.login_fediverse;

/** @noinspection ALL*/
public final class R {
    private R() {}

    public static final class dimen {
        public static int text_caption = 2131166075;

        private dimen() {}
    }

    public static final class id {
        public static int close_button = 2131362048;
        
        public static int root = 2131362553;
        
        public static int tabs = 2131362671;
        
        public static int view_pager = 2131362778;

        private id() {}
        public static int description = 2131362853;
        public static int force_relogin = 2131362854;
        public static int icon = 2131362276;
        public static int instance_name = 2131362855;
        public static int instance_name_label = 2131362856;
        public static int instruction = 2131362857;
        public static int loadingProgress = 2131362322;
        public static int login_via_browser_button = 2131362858;
        public static int menu_button = 2131362362;
        public static int same_language_only = 2131362859;
        public static int serverList = 2131362860;
        public static int server_name = 2131362861;
        public static int server_name_label = 2131362862;
        public static int totalUsers = 2131362863;
    }

    public static final class layout {
        public static int activity_login_to_fediverse = 2131558440;
        
        public static int activity_mky_oauth = 2131558444;
        
        public static int activity_mst_oauth = 2131558446;

        private layout() {}
        public static int activity_bluesky_oauth = 2131558433;
        public static int fragment_mastodon_login = 2131558612;
        public static int fragment_misskey_login = 2131558613;
        public static int server_list_item = 2131558614;
    }

    public static final class string {
        public static int title_activity_login_to_fediverse = 2132019748;

        private string() {}
    }

    public static final class drawable {
        private drawable() {
        }

        public static int sharp_visibility_24 = 2131231153;
        public static int sharp_visibility_off_24 = 2131231154;
    }
}
