/*
 * Exposes three one-argument callbacks as a Kotlin Function1, each combining one captured object
 * with the value supplied at call time. Selector 0 casts that value to TPAccount for
 * BottomToolbarPresenter, and selector 1 casts it to Boolean for a BottomToolbarSettingsViewModel
 * helper. Any other selector casts it to String and passes it with the captured MyLogger to
 * createUserReactionFromJson.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose.BottomToolbarSettingsScreenKt;
import com.fennoria.config_impl.compose.BottomToolbarSettingsViewModel;
import com.fennoria.core_fediverse.listdata.RawDataRepositoryEx_misskeyKt;
import com.fennoria.domain.TPAccount;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function1;

public final class MenuSelectionHandler implements Function1 {
    // selects which body invoke() runs
    public final int kind;
    public final Object target;

    public MenuSelectionHandler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return BottomToolbarPresenter.launchSearchForAccount$lambda$6((BottomToolbarPresenter) this.target, (TPAccount) obj);
            case 1:
                return BottomToolbarSettingsScreenKt.onRotationChanged$lambda$0$lambda$1((BottomToolbarSettingsViewModel) this.target, (Boolean) obj);
            // Every selector besides 0 and 1 ends here, so a wrong selector can surface as a
            // ClassCastException on target rather than as a missing branch.
            default:
                return RawDataRepositoryEx_misskeyKt.createUserReactionFromJson((MyLogger) this.target, (String) obj);
        }
    }
}
