/*
 * Stateless Function1 that unboxes an Integer and passes it to saveThumbnailSizePercent, returning
 * that call's result.
 */
package com.fennoria.core_compose;

import kotlin.jvm.functions.Function1;

public final class LinkThumbnailSizeFunction implements Function1 {
    @Override
    public final Object invoke(Object value) {
        return LinkAreaThumbnailSizeDialogPresenter.saveThumbnailSizePercent((Integer) value);
    }
}
