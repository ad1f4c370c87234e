/*
 * Stateless Function1 that forwards the given PrefUtil2.Editor to the thumbnail layout dialog's
 * saveLayoutConfig and returns its result.
 */
package com.fennoria.core_compose;

import com.fennoria.common.config.PrefUtil2;

import kotlin.jvm.functions.Function1;

public final class ThumbnailLayoutConfigAction implements Function1 {

    @Override
    public final Object invoke(Object p1) {
        return ThumbnailLayoutConfigDialogKt.saveLayoutConfig((PrefUtil2.Editor) p1);
    }
}
