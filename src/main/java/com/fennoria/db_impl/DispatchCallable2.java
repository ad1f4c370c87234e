/*
 * Packs a selector and two captured values into a no-argument Kotlin function. invoke casts the
 * values to the types that the selected target expects and returns that target's result.
 */
package com.fennoria.db_impl;

import com.fennoria.domain.ColorBox;
import com.fennoria.domain.ServiceType;
import com.fennoria.main_usecase_impl.usecase.ShowColorLabelSettingUseCase;
import com.fennoria.pf_core.presenter.SaveSearchToTabPresenter2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class DispatchCallable2 implements Function0 {
    public final int id;
    public final Serializable first;
    public final Object second;

    public DispatchCallable2(final int id, final Serializable first, final Object second) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        // Selectors 0 and 1 have their own targets, and every other value, negatives included,
        // goes to the dialog message call. A selector paired with values of other types fails here
        // with ClassCastException, not in the constructor.
        switch (this.id) {
            case 0:
                return RawDataRepositoryImpl.buildRawQueryMessage((ArrayList)this.first, (List)this.second);
            case 1:
                return ShowColorLabelSettingUseCase.onColorBoxSelected((ColorBox)this.first, (ShowColorLabelSettingUseCase)this.second);
            default:
                return SaveSearchToTabPresenter2.showDialogMessage((String)this.first, (ServiceType)this.second);
        }
    }
}
