package com.fennoria.android_shared_impl;

public final class R {
    private R() {}
}
