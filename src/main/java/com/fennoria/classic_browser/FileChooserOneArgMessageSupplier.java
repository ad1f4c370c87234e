/*
 * Defers ClassicBrowserActivity.MyWebChromeClient.openFileChooserOneArgMessage until invoke is
 * called, and returns its result on each call.
 */
package com.fennoria.classic_browser;

public final class FileChooserOneArgMessageSupplier implements kq.a_2 {
    @Override
    public final Object invoke() {
        return ClassicBrowserActivity.MyWebChromeClient.openFileChooserOneArgMessage();
    }
}
