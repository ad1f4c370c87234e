/*
 * Holds two static helpers: one reports a session id and returns a new DrawableResourceItem, the
 * other applies two node setters to two composers.
 */
package com.fennoria.android_main.ui.compose;

import uistate.NodeUpdates;

import core.DrawableResourceItem;

import diagnostics.Diagnostics;

import node.UiNode$Companion$Setter;
import node.UiNode$Companion$KeyedSetter;

import androidx.compose.runtime.Composer;

public final class ComposeHelper {
    public static DrawableResourceItem createSession(String sessionId) {
        Diagnostics.report(sessionId);
        return new DrawableResourceItem();
    }

    /**
     * The keyed update on state2, with state as its key, runs before the plain update on observer.
     */
    public static void bindContent(int state, Composer state2, UiNode$Companion$KeyedSetter provider, Composer observer, UiNode$Companion$Setter composeMode) {
        NodeUpdates.setWithKey(state2, state, provider);
        NodeUpdates.set(observer, composeMode);
    }
}
