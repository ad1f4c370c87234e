package com.fennoria.emoji_impl;

public final class R {
    private R() {
    }
}
