/*
 * Adapts two callbacks to Kotlin's Function2, pairing two captured objects with the two call
 * arguments. Selector 0 casts the first call argument to DialogInterface; any other selector casts
 * it to a Compose Composer, so the parameter name dialog only fits branch 0. The second call
 * argument must be an Integer in both branches.
 */
package com.fennoria.android_main.presenter;

import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function2;

import torvanix.api.entity.Status;

public final class MenuItemClickHandler implements Function2 {
    // selects which body invoke() runs
    public final int kind;
    public final Object second;
    public final Object target;

    /**
     * obj is stored as target and obj2 as second. invoke() casts them to ShowDebugMenuPresenter
     * and int[] for selector 0, and to Status and Theme otherwise.
     */
    public MenuItemClickHandler(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.target = obj;
        this.second = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object dialog, Object index) {
        switch (this.kind) {
            case 0:
                return ShowDebugMenuPresenter.onDebugModeCancelSelected$lambda$0((ShowDebugMenuPresenter) this.target, (int[]) this.second, (DialogInterface) dialog, (Integer) index);
            default:
                return MstTootLongClickMenuPresenterKt.renderUserTitleRow$lambda$6((Status) this.target, (Theme) this.second, (Composer) dialog, (Integer) index);
        }
    }
}
