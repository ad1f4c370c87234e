package com.fennoria.core;

public final class R {
    private R() {}

    public static final class string {
        public static int main_message = 2132018641;

        private string() {}
    }
}
