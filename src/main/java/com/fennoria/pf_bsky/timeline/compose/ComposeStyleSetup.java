/*
 * Passes three values to NodeUpdater, each paired with a UiNode.Setters entry: the number as the
 * key hash of keyHashTarget, themes with the initializer, and the ComposeHost set on paneType.
 */
package com.fennoria.pf_bsky.timeline.compose;

import androidx.compose.runtime.c_2;

import composition.NodeUpdater;

import layout.ComposeHost;

import node.UiNode;

public final class ComposeStyleSetup {
    public static final void setUpStyles(c_2 keyHashTarget, Integer num, c_2 themes, c_2 paneType, ComposeHost composeAdapter) {
        NodeUpdater.setKeyHash(keyHashTarget, num, UiNode.Setters.keyHash);
        NodeUpdater.init(themes, UiNode.Setters.initializer);
        NodeUpdater.set(paneType, composeAdapter, UiNode.Setters.host);
    }
}
