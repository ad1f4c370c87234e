/*
 * Defers one of eleven provider calls until invoke: the constructor captures a key and an id, and
 * invoke casts the key to the type that the id's target takes and returns that target's result.
 * Ids 0 to 9 are explicit, and any other id falls to the tab-edit screen provider. An out-of-range
 * id therefore does not fail by itself, but it does need a TabEditViewModel key.
 */
package com.fennoria;

import com.fennoria.android_main.presenter.BottomToolbarPresenter;
import com.fennoria.config_impl.compose2.MuteSettingsScreenKt;
import com.fennoria.config_impl.compose.BottomToolbarSettingsScreenKt;
import com.fennoria.config_impl.compose.BottomToolbarSettingsViewModel;
import com.fennoria.core_compose.navigation_drawer.NavigationDrawerScreenKt;
import com.fennoria.core_fediverse.presenter.MkyNoteLookupDelegate;
import com.fennoria.domain.BottomToolbarFunction;
import com.fennoria.main_usecase_impl.usecase.CreateDeckByDeckTypeUseCaseImpl;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import action.ActionContext;
import function.NoArgFunction;

import java.util.Map;

// Passes the captured object to the function selected by id.
public final class DispatchingFunction implements NoArgFunction {
    /**
     * Fixed branch selector, read by invoke on every call.
     */
    public final int $id;
    /**
     * Argument for the chosen target; a non-null key of the wrong type for its id throws
     * ClassCastException in invoke, while a null key passes the cast and is handed on as null.
     */
    public final Object $key1;

    public DispatchingFunction(Object $key, int $id) {
        this.$id = $id;
        this.$key1 = $key;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return FennoRia.provideValueFor((FennoRia)this.$key1);
            case 1:
                return BottomToolbarPresenter.provideValueFor((BottomToolbarFunction)this.$key1);
            case 2:
                return MuteSettingsScreenKt.provideValueFor((ActionContext)this.$key1);
            case 3:
                return BottomToolbarSettingsScreenKt.provideValueFor((BottomToolbarSettingsViewModel)this.$key1);
            case 4:
                return NavigationDrawerScreenKt.provideValueFor((NoArgFunction)this.$key1);
            case 5:
                // Id 5 expects a String key and id 9 below expects a raw Map, so callers must pair
                // those ids with those types rather than with a view model.
                return MkyNoteLookupDelegate.provideValueFor((String)this.$key1);
            case 6:
                return CreateDeckByDeckTypeUseCaseImpl.provideValueFor((CreateDeckByDeckTypeUseCaseImpl)this.$key1);
            case 7:
                return AndroidPagerFragmentViewModel.provideValueFor((AndroidPagerFragmentViewModel)this.$key1);
            case 8:
                return MkyProfileViewModel.provideValueFor((MkyProfileViewModel)this.$key1);
            case 9:
                return MkyTimelineViewModel.provideValueForMap((Map)this.$key1);
            default:
                return TabEditScreenKt.provideValueFor((TabEditViewModel)this.$key1);
        }
    }
}
