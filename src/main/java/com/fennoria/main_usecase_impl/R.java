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
    }

    public static final class layout {
        public static int dialog_passphrase_edit = 2131558487;
        public static int dialog_preview_design = 2131558488;

        private layout() {
        }
    }
}
