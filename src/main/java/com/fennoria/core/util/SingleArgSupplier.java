/*
 * Defers one of thirteen single-argument static calls until invoke runs, all sharing the one
 * stored argument. The selector fixed at construction picks the call, and with it the type the
 * argument is cast to. Selectors 0 to 11 are explicit, and any other value runs
 * TabEditScreenKt.toggleOptionsMenu. A non-null argument of the wrong type for its selector fails
 * only when invoke runs, as a ClassCastException.
 */
package com.fennoria.core.util;

import com.fennoria.core.DeckParam;
import com.fennoria.core_compose.FennoRiaDialogKt;
import com.fennoria.core_fediverse.presenter.LaunchMstMainActivityPresenter;
import com.fennoria.main_usecase_impl.usecase.CreateDeckByDeckTypeUseCaseImpl;
import com.fennoria.pf_core.AndroidPagerFragmentViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListEditPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMuteUserPresenter;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository2;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import fw.v_2;

import java.util.List;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

import work.socialhub.kbsky.api.entity.share.Response;

public final class SingleArgSupplier implements Function0 {
    public final int selector;
    public final Object argument;

    /**
     * The argument comes before the selector here, whereas SupplierDispatch takes the selector
     * first.
     */
    public SingleArgSupplier(Object argument, int selector) {
        this.selector = selector;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Shared holder for several lambdas; the selector picks which body runs.
        switch (selector) {
            case 0:
                return AccountLoader.describeNoAccountsFound((List) argument);
            // Case 1 casts the argument to a Function0, so the stored value is itself a callback
            // that FennoRiaDialogKt.invokeAction receives.
            case 1:
                return FennoRiaDialogKt.invokeAction((Function0) argument);
            case 2:
                return LaunchMstMainActivityPresenter.bracketStatusId((Status) argument);
            case 3:
                return CreateDeckByDeckTypeUseCaseImpl.accountTabTitle((DeckParam) argument);
            // Cases 4, 5, 7, 8 and 9 hand the stored object to a static method of its own class,
            // so the argument there must be an instance of that class.
            case 4:
                return AndroidPagerFragmentViewModel.lookupMisskeyRequestDelegate((AndroidPagerFragmentViewModel) argument);
            case 5:
                return MkyProfileViewModel.provideMuteUserPresenter((MkyProfileViewModel) argument);
            case 6:
                return MkyTimelineViewModel.shareNote2((v_2) argument);
            case 7:
                return MstListEditPresenter.onDismiss((MstListEditPresenter) argument);
            case 8:
                return MstMuteUserPresenter.dismissMuteDialog((MstMuteUserPresenter) argument);
            case 9:
                return SearchAroundTootsRepository2.tabDataStoreParameters((SearchAroundTootsRepository2) argument);
            case 10:
                return BlueskyPublishDelegate.postgateDoneMessage((Response) argument);
            case 11:
                return MisskeyPublishScreenKt.onClearAllImages((MisskeyPublishViewModel) argument);
            // Selector 12 and any unlisted value, negatives included, run this branch with the
            // argument cast to TabEditViewModel.
            default:
                return TabEditScreenKt.toggleOptionsMenu((TabEditViewModel) argument);
        }
    }
}
