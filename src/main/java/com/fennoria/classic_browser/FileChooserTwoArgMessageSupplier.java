/*
 * Defers ClassicBrowserActivity.MyWebChromeClient.openFileChooserTwoArgMessage until invoke is
 * called, and returns its result on each call.
 */
package com.fennoria.classic_browser;

public final class FileChooserTwoArgMessageSupplier implements kq.a_2 {
    @Override
    public final Object invoke() {
        return ClassicBrowserActivity.MyWebChromeClient.openFileChooserTwoArgMessage();
    }
}
