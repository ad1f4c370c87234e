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
    }

    public static final class layout {
        public static int activity_login_to_fediverse = 2131558440;
        
        public static int activity_mky_oauth = 2131558444;
        
        public static int activity_mst_oauth = 2131558446;

        private layout() {}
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
