/*
 * Stores three captured objects and a selector as a no-argument Kotlin function. invoke casts them
 * in order to the parameters of one of four static targets and returns its result. The constructor
 * caller must therefore supply objects whose types match the selector it passes.
 */
package com.fennoria.db_impl;

import com.fennoria.core_compose.SimpleJsonViewerPresenter;
import com.fennoria.domain.InstanceName;
import com.fennoria.domain.RowType;
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOptionMenuItemsAndroid2UseCase;
import com.fennoria.publish_common.preview.PublishSequenceDialogKt;
import com.fennoria.ui_core.FennoRiaInterface;

import java.util.List;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.MstList;

public final class DispatchCallable6 implements Function0 {
    public final int id;
    public final Object first;
    public final Object second;
    public final Object third;

    public DispatchCallable6(final Object first, final Object second, final Object third, final int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        // Selectors 0 to 2 each have their own target. Any other value runs the bottom-row
        // callback call, which needs all three captured objects to be Function0 instances.
        switch (this.id) {
            case 0:
                // The list and row type are passed straight through; this class checks neither for
                // an empty list nor for a null row type.
                return RawDataRepositoryImpl.saveJsonDumpDataListByStringBody((RawDataRepositoryImpl)this.first, (List)this.second, (RowType)this.third);
            case 1:
                return MstListLongClickMenuPresenterKt.launchListJsonDump((MstListsViewModel)this.first, (MstList)this.second, (SimpleJsonViewerPresenter)this.third);
            case 2:
                return MstAddMainOptionMenuItemsAndroid2UseCase.showInstanceInfo((FennoRiaInterface)this.first, (MstAddMainOptionMenuItemsAndroid2UseCase)this.second, (InstanceName)this.third);
            default:
                return PublishSequenceDialogKt.invokeBottomRowPairCallbacks((Function0)this.first, (Function0)this.second, (Function0)this.third);
        }
    }
}
