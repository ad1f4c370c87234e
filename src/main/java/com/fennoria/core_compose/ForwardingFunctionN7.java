/*
 * Capture-free one-argument callback. Kind 0 turns an Integer into thumbnail size text, and kind 1
 * forwards a preferences editor to the zoom settings writer. Any other kind appends a time section
 * to the builder passed in and returns Unit.
 */
package com.fennoria.core_compose;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.pf_core.MultiTouchZoomingHelper;

import kotlin.jvm.functions.Function1;

public final class ForwardingFunctionN7 implements Function1 {
    public final int kind;

    public ForwardingFunctionN7(int kind) {
        this.kind = kind;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0:
                return MultiThumbnailSizeDialogPresenter.thumbnailSizeText((Integer) input);
            case 1:
                return MultiTouchZoomingHelper.saveZoomPrefs((PrefUtil2.Editor) input);
            default:
                // The argument arrives as the date-time builder and is used through its
                // time-builder type.
                format.FormatBuilder.TimeBuilder builder = (format.FormatBuilder.DateTimeBuilder) input;
                builder.appendTime();
                return lang.UnitValue.INSTANCE;
        }
    }
}
