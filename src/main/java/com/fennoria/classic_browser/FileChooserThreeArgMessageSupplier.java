/*
 * Defers ClassicBrowserActivity.MyWebChromeClient.openFileChooserThreeArgMessage until invoke is
 * called, and returns its result on each call.
 */
package com.fennoria.classic_browser;

public final class FileChooserThreeArgMessageSupplier implements kq.a_2 {
    @Override
    public final Object invoke() {
        return ClassicBrowserActivity.MyWebChromeClient.openFileChooserThreeArgMessage();
    }
}
