package com.fennoria.core_bsky;

public final class R {
private R() {}
}
