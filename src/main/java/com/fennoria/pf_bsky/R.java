package com.fennoria.pf_bsky;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int database_24dp_5f6368_fill0_wght400_grad0_opsz24 = 0x7f0800ad;
    }
}
