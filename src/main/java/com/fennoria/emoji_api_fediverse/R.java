package com.fennoria.emoji_api_fediverse;

public final class R {
    private R() {
    }
}
