/*
 * Renders composable content by kind: kind 0 treats the captured target as a
 * PublishAccountListDialogFragment and calls dialogContent on it, while any other kind treats it
 * as a Function0 handed to BsListLongClickMenuPresenterKt.menuContent. Both pass on the Composer
 * and Integer given to invoke unchanged.
 */
package com.fennoria.core_compose.account_list;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.lists.presenter.BsListLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

// Shared composable lambda class: kind selects which content is rendered.
public final class TaggedBinaryFunction implements Function2 {
    public final int kind;
    public final Object target;

    public TaggedBinaryFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0: return PublishAccountListDialogFragment.dialogContent((PublishAccountListDialogFragment)target, (Composer)arg1, (Integer)arg2);
            default: return BsListLongClickMenuPresenterKt.menuContent((Function0)target, (Composer)arg1, (Integer)arg2);
        }
    }
}
