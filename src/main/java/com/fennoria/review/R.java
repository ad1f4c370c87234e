package com.fennoria.review;

public final class R {

    private R() {
    }
}
