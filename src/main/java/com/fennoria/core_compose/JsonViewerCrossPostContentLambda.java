/*
 * Holds two captures and a kind, and on invoke() forwards them to SimpleJsonViewerPresenter.b for
 * kind 0 or to CrossPostPublishContentKt.l for any other kind, returning that method's result.
 */
package com.fennoria.core_compose;

import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import kotlin.jvm.functions.Function0;

public final class JsonViewerCrossPostContentLambda implements Function0 {
    // Selects the call made by invoke()
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Nothing ties kind to the capture types: kind 0 needs a SimpleJsonViewerPresenter and a
     * Function0, other kinds a CrossPostViewModel.ScreenListener and an i1.r1_2.
     */
    public JsonViewerCrossPostContentLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SimpleJsonViewerPresenter.b((SimpleJsonViewerPresenter) this.first, (Function0) this.second);
            default:
                return CrossPostPublishContentKt.l((CrossPostViewModel.ScreenListener) this.first, (i1.r1_2) this.second);
        }
    }
}
