package com.fennoria.emoji_api;

public final class R {
    private R() {
    }
}
