package com.fennoria.domain_fediverse;

public final class R {
    private R() {
    }
}
