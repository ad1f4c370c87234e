/*
 * Two static helpers: an unchecked cast to GetTopicsResponse, and a modifier step that appends a
 * padding element after the given chain.
 */
package com.fennoria.core_compose;

import android.adservices.topics.GetTopicsResponse;

import layout.ModifierElement;

import ui.ComposeHost;

public final class TopicsCompat {
    public static GetTopicsResponse toTopicsResponse(Object result) {
        // Any non-null value of another type throws ClassCastException, while null passes through.
        return (GetTopicsResponse) result;
    }

    public static ComposeHost applyPaddingModifier(float padding, ComposeHost modifier, boolean fillMaxSize) {
        return modifier.then(new ModifierElement(padding, fillMaxSize));
    }
}
