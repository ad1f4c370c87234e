package com.fennoria.mediaurldispatcher;

public final class R {
    private R() {}

    public static final class xml {
        public static int network_security_config = 2132213764;
        private xml() {}
    }
}
