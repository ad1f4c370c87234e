package com.fennoria.db_api;

public final class R {
    private R() {}
}
