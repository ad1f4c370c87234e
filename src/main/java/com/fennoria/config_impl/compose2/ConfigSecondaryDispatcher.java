/*
 * Holds two captured objects and a kind, and on invoke() casts both and hands them to one of four
 * targets. The argument order differs per case: kind 0 passes second before first, while the
 * others pass first then second. Kinds above 2 or below 0 all reach the MstProfileScreenKt target.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_compose.AccountColorEditPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItemKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;

import misskey.MkyNote;

public final class ConfigSecondaryDispatcher implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ConfigSecondaryDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The order is reversed here: the Function0 comes from second and the Function1
                // from first.
                return ThemeConfigScreenKt.MoreMenuItem$lambda$1((Function0) this.second, (Function1) this.first);
            case 1:
                return AccountColorEditPresenter.showAndAutoDismiss$lambda$7$lambda$6((AccountColorEditPresenter) this.first, (Function0) this.second);
            case 2:
                return MkyPostItemKt.noteContainerMenu$lambda$20$lambda$19((MkyTimelineScreenListener) this.first, (MkyNote) this.second);
            default:
                return MstProfileScreenKt.MstProfileAction$lambda$17$lambda$16((MstProfileScreenListener) this.first, (Account) this.second);
        }
    }
}
