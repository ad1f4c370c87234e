package com.fennoria.icon_impl;

public final class R {
    private R() {}
}
