/*
 * A one-argument callback with two captured values whose types depend on kind. Kind 0 passes a
 * theme view model, a ThemeUrlParamName and the received TPColor to updateDesignColor; any other
 * kind passes a list edit presenter, its dialog state and the received string to
 * dismissAndRefresh. The helper's result is returned as is.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core.theme.ThemeUrlParamName;
import com.fennoria.domain.TPColor;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListEditDialogState;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListEditPresenter;

import kotlin.jvm.functions.Function1;

public final class ThemeColorLambda implements Function1 {
    public final int kind;
    public final Object owner;
    public final Object state;

    /**
     * The first captured value goes into owner and the second into state; invoke casts them by
     * kind, so values of the wrong type throw ClassCastException only when the callback runs.
     */
    public ThemeColorLambda(int kind, Object captured, Object captured2) {
        this.kind = kind;
        this.owner = captured;
        this.state = captured2;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                ThemeConfigViewModel2 viewModel = (ThemeConfigViewModel2) this.owner;
                ThemeUrlParamName name = (ThemeUrlParamName) this.state;
                TPColor it = (TPColor) value;
                return ThemeConfigScreenKt.updateDesignColor(viewModel, name, it);
            default:
                MkyListEditPresenter presenter = (MkyListEditPresenter) this.owner;
                MkyListEditDialogState dialogState = (MkyListEditDialogState) this.state;
                String it2 = (String) value;
                return MkyListEditPresenter.dismissAndRefresh(presenter, dialogState, it2);
        }
    }
}
