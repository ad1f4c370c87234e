package com.fennoria.timeline_repository_base;

public final class R {

    private R() {
    }

}
