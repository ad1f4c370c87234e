/*
 * Selects between two single-argument handlers by kind. Kind 0 passes a String array to
 * onStringArrayResult, and any other value passes a Float to onFloatValueChanged.
 */
package com.fennoria.pf_fediverse.mky_antennas.presenter;

import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import functions.OneArgFunction;

public final class MkyAntennaMenuFunctionDispatch implements OneArgFunction {
    public final int kind;

    public MkyAntennaMenuFunctionDispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg1) {
        // kind is set once in the constructor, so each instance always takes the same branch.
        switch (kind) {
        case 0:
            return MkyAntennaLongClickMenuPresenterKt.onStringArrayResult((String[]) arg1);
        default:
            return CrossPostPublishContentKt.onFloatValueChanged((Float) arg1);
        }
    }
}
