package com.fennoria.icon_api;

public final class R {
    private R() {}
}
