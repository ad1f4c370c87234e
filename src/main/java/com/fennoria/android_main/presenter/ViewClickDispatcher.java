/*
 * Handles a click by passing the stored target and the clicked view to one of two static handlers.
 * Selector 0 goes to the debug-graph handler, and every other value goes to the browser's
 * scroll-to-bottom handler.
 */
package com.fennoria.android_main.presenter;

import android.view.View;

import com.fennoria.classic_browser.ClassicBrowserActivity;

/**
 * Click listener that forwards to one of several handlers, chosen by {@code selector}.
 */
public final class ViewClickDispatcher implements View.OnClickListener {

    public final int selector;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                DebugGraphViewPresenter.onDebugGraphClick((DebugGraphViewPresenter) target, view);
                return;
            default:
                ClassicBrowserActivity.scrollToBottomClick((ClassicBrowserActivity) target, view);
                return;
        }
    }

    /**
     * The target comes first and the selector second, the reverse of the field order.
     */
    public ViewClickDispatcher(Object owner, int selector) {
        this.selector = selector;
        this.target = owner;
    }
}
