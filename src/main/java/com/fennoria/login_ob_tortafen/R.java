package com.fennoria.login_ob_tortafen;

public final class R {
    private R() {
    }
}
