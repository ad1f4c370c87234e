package com.fennoria.profile_edit_mky;

public final class R {
    private R() {}
}
