package com.fennoria.db_impl;

public final class R {
    private R() {}
}
