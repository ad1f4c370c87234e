package com.fennoria.main_usecase_api;

public final class R {
    private R() {
    }
}
