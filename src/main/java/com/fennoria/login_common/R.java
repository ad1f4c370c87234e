package com.fennoria.login_common;

public final class R {
    private R() {}

    public static final class drawable {
        public static int done_outline_24dp_1f1f1f_fill0_wght400_grad0_opsz24 = 2131230899;
        
        public static int update_24dp_1f1f1f_fill0_wght400_grad0_opsz24 = 2131231173;
        
        public static int width_normal_24dp_1f1f1f_fill0_wght400_grad0_opsz24 = 2131231181;

        private drawable() {}
    }
}
