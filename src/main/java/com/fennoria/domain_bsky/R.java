package com.fennoria.domain_bsky;

public final class R {
    private R() {
    }
}
