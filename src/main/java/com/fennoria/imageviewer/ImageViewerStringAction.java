/*
 * Captures a string and on invoke returns the result of one of two static helpers given that
 * string, with kind choosing which.
 */
package com.fennoria.imageviewer;

import com.fennoria.movieplayer.presenter.ShowMoviePlayerOptionMenuPresenter;

import kotlin.jvm.functions.Function0;

public final class ImageViewerStringAction implements Function0 {

    public final int kind;

    public final String text;

    public ImageViewerStringAction(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Kind 0 goes to ImageViewerFragment and every other value goes to
        // ShowMoviePlayerOptionMenuPresenter.
        switch (this.kind) {
            case 0:
                return ImageViewerFragment.imageUrlLogMessage(this.text);
            default:
                return ShowMoviePlayerOptionMenuPresenter.movieUrlLogMessage(this.text);
        }
    }
}
