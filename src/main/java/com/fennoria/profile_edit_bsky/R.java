package com.fennoria.profile_edit_bsky;

public final class R {
    private R() {}
}
