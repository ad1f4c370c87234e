/*
 * Defers one call until invoke. The constructor stores an index and one argument. Invoke switches
 * on that index, passes the argument to a static method after casting it to the type that branch
 * expects, and returns the method's result. Indexes 0 to 12 each pick one method. Any other index
 * treats the argument as a TextFieldState and runs its callback.
 */
package com.fennoria;

import com.fennoria.android_main.presenter.BottomToolbarPresenter;
import com.fennoria.core_compose.account_list.AccountListItem;
import com.fennoria.core_compose.navigation_drawer.NavigationDrawerScreenKt;
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_core.presenter.ColorLabelSettingPresenter;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListEditPresenter;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository2;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.tab_edit.compose.TabEditListener;
import com.fennoria.tab_edit.compose.TabEditScreenKt;

import torvanix.api.entity.Account;
import torvanix.api.entity.MstList;

import functions.NoArgFunction;
import state.TextFieldState;

public final class IndexedDispatcher implements NoArgFunction {
    /**
     * Branch selector read on every invoke: 0 to 12 map to one static call each, and every other
     * value, negative ones included, reaches the default branch.
     */
    public final int $id;
    /**
     * The only argument for the chosen branch, kept as Object; its runtime type must match that
     * branch's cast or invoke throws ClassCastException.
     */
    public final Object $name;

    /**
     * Argument first, index second: new IndexedDispatcher(someState, 99) runs the default branch
     * on someState.
     */
    public IndexedDispatcher(Object obj, int i) {
        this.$id = i;
        this.$name = obj;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return FennoRia.finishActivityOnError((FennoRia) this.$name);
            case 1:
                return BottomToolbarPresenter.resolveViewModel((BottomToolbarPresenter) this.$name);
            case 2:
                return NavigationDrawerScreenKt.invokeSecondAction((NoArgFunction) this.$name);
            case 3:
                return LaunchMstMainActivityPresenter.wrapInBrackets((String) this.$name);
            case 4:
                return AndroidPagerFragmentViewModel.createTabDataStoreScope((AndroidPagerFragmentViewModel) this.$name);
            case 5:
                return ColorLabelSettingPresenter.dismissPresenterDialog((ColorLabelSettingPresenter) this.$name);
            case 6:
                return MkyProfileViewModel.provideFollowUnfollowPresenter((MkyProfileViewModel) this.$name);
            case 7:
                return MkyTimelineViewModel.showChannelRenoteDialog2((model.MkyNote) this.$name);
            case 8:
                return MkyEmojiReactionMenuPresenter2.reactionUsersProfileLabel((Account) this.$name);
            case 9:
                return MstListEditPresenter.describeList((MstList) this.$name);
            case 10:
                return SearchAroundTootsRepository2.describeFoundStatusId((SearchAroundTootsRepository2) this.$name);
            case 11:
                return CrossPostViewModel.previewAccountLabel((AccountListItem) this.$name);
            case 12:
                return TabEditScreenKt.showTabAddMenu((TabEditListener) this.$name);
            default:
                // Runs the state's optional callback, if one is set
                NoArgFunction<lang.UnitValue> callback = ((TextFieldState) this.$name).callback;
                if (callback != null) {
                    callback.invoke();
                }
                // The unit singleton is returned whether or not a callback ran, and nothing the
                // callback produces is passed back to the caller.
                return lang.UnitValue.INSTANCE;
        }
    }
}
