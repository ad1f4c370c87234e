package com.fennoria.billing_repository_impl;

public final class R {
    private R() {}
}
