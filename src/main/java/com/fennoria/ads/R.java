package com.fennoria.ads;

public final class R {
    private R() {
    }

    public static final class id {
        public static int waitBar = 2131362790;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_vamp = 2131558452;

        private layout() {
        }
    }
}
