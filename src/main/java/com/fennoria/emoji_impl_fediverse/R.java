package com.fennoria.emoji_impl_fediverse;

public final class R {
    private R() {
    }
}
