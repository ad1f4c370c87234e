package com.fennoria.pf_bsky;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}
        public static int database_24dp_5f6368_fill0_wght400_grad0_opsz24 = 0x7f0800ad;
        public static int ic_bsky_trusted_verifier_24 = 0x7F0801D5;
        public static int ic_bsky_verified_24 = 0x7F0801D6;
    }

    public static final class string {
        private string() {
        }

        public static int button_follow = 0x7F140AE1;
        public static int button_unfollow = 0x7F140AE2;
        public static int menu_mute = 0x7F140648;
        public static int title_known_followers = 0x7F140AE3;
    }
}
