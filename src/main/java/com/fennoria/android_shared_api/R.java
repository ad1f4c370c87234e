package com.fennoria.android_shared_api;

public final class R {
    private R() {}
}
