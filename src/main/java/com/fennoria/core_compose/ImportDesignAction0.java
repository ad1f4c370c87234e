/*
 * A no-argument callback whose two stored values are interpreted by $arity. The pairs are two
 * Function0s for confirmImportDesign, a Function1 and an MstList for invokeDeleteConfirmCallback,
 * or an interface and a String for openBrowser.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOptionMenuItemsAndroid2UseCase;
import com.fennoria.ui_core.FennoRiaInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.MstList;

public final class ImportDesignAction0 implements Function0
{
    public final int $arity;
    public final Object first;
    public final Object second;
    
    /**
     * $arity comes first here, so callers pass the selector before the two values; a mismatch
     * between $arity and the values' types only shows up as a ClassCastException when invoke runs.
     */
    public ImportDesignAction0(final int $arity, final Object first, final Object second) {
        this.$arity = $arity;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final Object invoke() {
        switch (this.$arity) {
            default: {
                // For this branch, first must be a FennoRiaInterface and second a String URL.
                return MstAddMainOptionMenuItemsAndroid2UseCase.openBrowser((FennoRiaInterface)this.first, (String)this.second);
            }
            case 0: {
                return ImportDesignConfirmDialogKt.confirmImportDesign((Function0)this.first, (Function0)this.second);
            }
            case 1: {
                return MstListLongClickMenuPresenterKt.invokeDeleteConfirmCallback((Function1)this.first, (MstList)this.second);
            }
        }
    }
}
