package com.fennoria.core_compose;

import com.fennoria.publish_common.presenter.MediaTypeSelectArea;

import state.ActionContext;

import function.NoArgFunction;

// caseIndex に応じて、捕獲した状態を各 Presenter の処理へ渡す。
public final class PresenterStateSupplier implements NoArgFunction {
    /**
     * 0 selects the design config dialog handler. Every other value selects the
     * MediaTypeSelectArea handler.
     */
    public final int caseIndex;
    public final ActionContext state;

    public PresenterStateSupplier(int caseIndex, ActionContext state) {
        this.caseIndex = caseIndex;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return DesignConfigDialogPresenterKt.onStateAction(this.state);
            // Out-of-range indices fall through here rather than throwing.
            default:
                return MediaTypeSelectArea.onStateAction(this.state);
        }
    }
}
