package com.fennoria.publish_cross;

public final class R {
    private R() {}
}
