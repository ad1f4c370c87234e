/*
 * Two-argument adapter whose stored type decides how the target and the arguments are read: type 0
 * treats them as a PagerFragmentImpl, a DialogInterface and a button index, and any other type
 * treats them as a Function0, a Composer and change flags.
 */
package com.fennoria.pf_core;

import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMuteTargetMenuPresenter2Kt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogActionAdapter implements Function2 {
    public final Object $target;
    public final int $type;

    public DialogActionAdapter(Object target, int type) {
        this.$type = type;
        this.$target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Casts happen inside each branch, so a target that does not match its type fails with
        // ClassCastException only when the adapter is invoked.
        switch (this.$type) {
            case 0:
                return PagerFragmentImpl.onNeverAskSettingsClicked((PagerFragmentImpl) this.$target, (DialogInterface) first, ((Integer) second).intValue());
            default:
                return MkyMuteTargetMenuPresenter2Kt.renderMuteTargetFooter((Function0) this.$target, (Composer) first, ((Integer) second).intValue());
        }
    }
}
