package com.fennoria.mediaurldispatcher_api;

public final class R {
    private R() {}
}
