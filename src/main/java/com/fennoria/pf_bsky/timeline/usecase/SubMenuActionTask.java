/*
 * Function2 that holds one captured object and combines it with the two call arguments. Variant 0
 * treats target as a Function2 and the arguments as two Strings for the list edit dialog lambda.
 * Any other variant treats target as a String and the arguments as an androidx.compose.runtime.a_2
 * and an Integer.
 */
package com.fennoria.pf_bsky.timeline.usecase;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstHashtagSubMenuPresenterKt;

import kotlin.jvm.functions.Function2;

public final class SubMenuActionTask implements Function2 {
    public final Object target;
    public final int switching_field;

    public SubMenuActionTask(Object target, int variant) {
        this.switching_field = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.switching_field) {
            case 0:
                return BsAddMainOptionMenuItemsAndroidUseCase.showListEditDialog$lambda$1$lambda$0((Function2) this.target, (String) first, (String) second);
            default:
                return MstHashtagSubMenuPresenterKt.SubMenuTitle$lambda$7((String) this.target, (androidx.compose.runtime.a_2) first, (Integer) second);
        }
    }
}
