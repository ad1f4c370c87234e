/*
 * Applies one of two actions to its argument, chosen by an index fixed at construction, using the
 * stored user name either way.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.domain.PaneInfo;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import prefs.PrefWriter;
import prefs.PrefsEditor;

public final class PaneActionHandler implements Function1 {
    public final int index;
    public final String userName;

    /**
     * The name comes first and the index second, the reverse of the field order.
     */
    public PaneActionHandler(String userName, int index) {
        this.index = index;
        this.userName = userName;
    }

    @Override
    public final Object invoke(Object obj) {
        int selector = this.index;
        String name = this.userName;
        // Index 0 treats the argument as a PaneInfo, and every other index treats it as a
        // PrefsEditor. Passing the wrong type throws ClassCastException at the cast.
        switch (selector) {
            case 0:
                return BlueskySearchDelegate.applySearchName((PaneInfo) obj, name);
            default:
                PrefsEditor prefsEditor = (PrefsEditor) obj;
                // Writes 1 and then the name through the same editor. It returns Unit, so the
                // result matters only for these writes.
                PrefWriter.putInt(prefsEditor, 1);
                PrefWriter.putString(prefsEditor, name);
                return Unit.INSTANCE;
        }
    }
}
