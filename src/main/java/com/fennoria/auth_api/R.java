package com.fennoria.auth_api;

public final class R {
    private R() {}
}
