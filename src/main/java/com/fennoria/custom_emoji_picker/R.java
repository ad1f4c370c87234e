package com.fennoria.custom_emoji_picker;

public final class R {
    private R() {
    }
}
