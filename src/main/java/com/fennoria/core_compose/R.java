package com.fennoria.core_compose;

public final class R {

    public static final class style {

        public static int CustomDialogFragment = 2132082997;
        public static int CustomDialogFragmentDark = 2132082998;

        private style() {
        }
    }

    private R() {
    }
}
