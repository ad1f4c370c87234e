package com.fennoria.timeline_repository_bsky;

public final class R {

    private R() {
    }

}
