package com.fennoria.image_crop;

public final class R {
    private R() {}
}
