package com.fennoria.android_db_zstd;

/**
 * Resource collection for com.fennoria.android_db_zstd module.
 */
public final class R {
    private R() {}
}
