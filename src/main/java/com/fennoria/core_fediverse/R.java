package com.fennoria.core_fediverse;

public final class R {

    public static final class id {
        public static int decoration_image_loading_state = 2131362099;

        private id() {
        }
    }

    private R() {
    }
}
