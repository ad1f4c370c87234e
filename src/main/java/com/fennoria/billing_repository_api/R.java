package com.fennoria.billing_repository_api;

public final class R {
    private R() {}
}
