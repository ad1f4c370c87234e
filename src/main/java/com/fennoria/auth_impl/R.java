package com.fennoria.auth_impl;

public final class R {
    private R() {}
}
