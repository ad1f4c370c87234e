/*
 * A no-argument callback hands the captured MutableState to one of two state actions: caseIndex 0
 * picks the design config dialog routine, and any other value picks the media type selector.
 */
package com.fennoria.core_compose;

import com.fennoria.publish_common.presenter.MediaTypeSelectArea;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

// caseIndex に応じて、捕獲した状態を各 Presenter の処理へ渡す。
public final class PresenterStateSupplier implements Function0 {
    public final int caseIndex;
    public final MutableState state;

    public PresenterStateSupplier(int caseIndex, MutableState state) {
        this.caseIndex = caseIndex;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return DesignConfigDialogPresenterKt.onStateAction(this.state);
            default:
                return MediaTypeSelectArea.onStateAction(this.state);
        }
    }
}
