/*
 * Applies a preference key fixed at construction to an editor supplied later. Selector 0 forwards
 * the key and a PrefUtil2.Editor to a static call; any other selector removes the key from a
 * PrefsEditor.
 */
package com.fennoria.android_core;

import com.fennoria.common.config.PrefUtil2;

import kotlin.jvm.functions.Function1;
import prefs.PrefsEditor;
import prefs.PrefsEditors;
import kotlin.Unit;

public final class PrefKeyWriterAction implements Function1 {
    public final String key;

    public final int selector;

    public PrefKeyWriterAction(String key, int selector) {
        this.selector = selector;
        this.key = key;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return TPImageConfig.putImageSaveDirectory(this.key, (PrefUtil2.Editor) obj);
            default:
                PrefsEditors.remove((PrefsEditor) obj, this.key);
                // Function1 must return a value, so the removal branch returns Unit.INSTANCE.
                return Unit.INSTANCE;
        }
    }
}
