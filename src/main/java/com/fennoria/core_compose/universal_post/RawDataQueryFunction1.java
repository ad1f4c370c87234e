/*
 * Handles one argument by dispatchKind. Kind 0 passes a Float to
 * UniversalPostView2Kt.emptyFloatCallbackPreview2. Any other kind casts the argument to Function1
 * and passes it to RawDataQueries.notifyDeleteRawDataByIdAndRowType. A value of the wrong type
 * fails at the cast when invoke runs.
 */
package com.fennoria.core_compose.universal_post;

import com.fennoria.db.RawDataQueries;

import kotlin.jvm.functions.Function1;

public final class RawDataQueryFunction1 implements Function1 {
        public RawDataQueryFunction1(int dispatchKind) {
                this.dispatchKind = dispatchKind;
    }
    public final int dispatchKind;

    @Override
    public final Object invoke(Object arg0) {
        return switch (dispatchKind) {
            case 0 -> UniversalPostView2Kt.emptyFloatCallbackPreview2((Float) arg0);
            default -> RawDataQueries.notifyDeleteRawDataByIdAndRowType((Function1) arg0);
        };
    }
}
