package com.fennoria.timeline_repository_fediverse;

public final class R {

    private R() {
    }

}
