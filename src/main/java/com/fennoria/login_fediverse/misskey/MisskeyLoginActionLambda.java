/*
 * Bundles three captured objects and a MutableState so one Function1 can serve two callbacks:
 * variant 0 passes them, with the argument, to MisskeyLoginScreenKt.buildLoginContent, and any
 * other variant passes them to MstTootTapMenuPresenterKt.sharePatternSelectedAction.
 */
package com.fennoria.login_fediverse.misskey;

import android.content.Context;

import com.fennoria.domain.SharePattern;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import app.ui.compose.b0_2;

import androidx.compose.runtime.MutableState;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Status;

public final class MisskeyLoginActionLambda implements Function1 {
    // selects which of the merged lambda bodies runs
    public final int variant;
    /**
     * What first, second and third hold depends on variant. For 0 they are cast to UiState, Theme
     * and Listener, and otherwise to MyLogger, Status and Context, so a mismatched pairing fails
     * with ClassCastException inside invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final MutableState holder;

    public MisskeyLoginActionLambda(Object first, Object second, Object third, MutableState holder, int variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.holder = holder;
    }

    @Override // kq.l_2
    public final Object invoke(Object arg) {
        switch (this.variant) {
            case 0:
                return MisskeyLoginScreenKt.buildLoginContent((MisskeyLoginViewModel.UiState) this.first, (Theme) this.second, (MisskeyLoginViewModel.Listener) this.third, this.holder, (b0_2) arg);
            default:
                return MstTootTapMenuPresenterKt.sharePatternSelectedAction((MyLogger) this.first, (Status) this.second, (Context) this.third, this.holder, (SharePattern) arg);
        }
    }
}
