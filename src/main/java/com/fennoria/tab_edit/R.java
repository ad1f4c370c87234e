package com.fennoria.tab_edit;

public final class R {

    private R() {
    }
}
