package com.fennoria.app_base;

public final class R {
    private R() {}
}
