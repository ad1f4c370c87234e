/*
 * Function0 that captures the arguments of one of three deferred calls and performs that call on
 * invoke. Each of the three constructors sets switching_field to 0, 1 or 2. These pick
 * BsAddMainOptionMenuItemsAndroidUseCase.addFeedToHomeTab$lambda$6,
 * MstHashtagSubMenuPresenterKt.SearchHashtagFromUser$lambda$3 or
 * AddTabPresenter2.showHomePaneLabelInput$lambda$7 respectively. Fields first to fourth are
 * untyped and reused across variants, so invoke casts each one back to the type its constructor
 * stored.
 */
package com.fennoria.pf_bsky.timeline.usecase;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_core.LazyColumnPagerFragment;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstHashtagSubMenuPresenterKt;
import com.fennoria.tab_edit.compose.AddTabPresenter2;
import com.fennoria.ui_core.FennoRiaInterface;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;

public final class AddMainOptionMenuTask implements Function0 {
    public final Object first;
    public final Object second;
    public final String text;
    /**
     * In variant 0 this holds the second String, which is why it is typed Object and cast back to
     * String in invoke.
     */
    public final Object third;
    public final Object fourth;
    public final int switching_field;

    public AddMainOptionMenuTask(LazyColumnPagerFragment lazyColumnPagerFragment, FennoRiaInterface fennoRiaInterface, String str, String otherStr, AccountIdWIN accountIdWIN) {
        this.switching_field = 0;
        this.first = lazyColumnPagerFragment;
        this.second = fennoRiaInterface;
        this.text = str;
        this.third = otherStr;
        this.fourth = accountIdWIN;
    }

    /**
     * The Account becomes first and the view model second, and the casts in the variant 1 branch
     * rely on that order.
     */
    public AddMainOptionMenuTask(String str, Account account, MstTimelineViewModel mstTimelineViewModel, Function0 action, Function0 otherAction) {
        this.switching_field = 1;
        this.text = str;
        this.first = account;
        this.second = mstTimelineViewModel;
        this.third = action;
        this.fourth = otherAction;
    }

    /**
     * Here text is the last constructor argument and is also passed last, after the Function0
     * action.
     */
    public AddMainOptionMenuTask(AddTabPresenter2 addTabPresenter2, Function1 callback, PaneInfo paneInfo, Function0 action, String str) {
        this.switching_field = 2;
        this.first = addTabPresenter2;
        this.second = callback;
        this.third = paneInfo;
        this.fourth = action;
        this.text = str;
    }

    @Override
    public final Object invoke() {
        // Only 0 and 1 are matched explicitly; variant 2 reaches the default branch, and so would
        // any other value, though these constructors only ever set 0, 1 or 2.
        switch (this.switching_field) {
            case 0:
                return BsAddMainOptionMenuItemsAndroidUseCase.addFeedToHomeTab$lambda$6(
                        (LazyColumnPagerFragment) this.first,
                        (FennoRiaInterface) this.second,
                        this.text,
                        (String) this.third,
                        (AccountIdWIN) this.fourth
                );
            case 1:
                return MstHashtagSubMenuPresenterKt.SearchHashtagFromUser$lambda$3(
                        this.text,
                        (Account) this.first,
                        (MstTimelineViewModel) this.second,
                        (Function0) this.third,
                        (Function0) this.fourth
                );
            default:
                return AddTabPresenter2.showHomePaneLabelInput$lambda$7(
                        (AddTabPresenter2) this.first,
                        (Function1) this.second,
                        (PaneInfo) this.third,
                        (Function0) this.fourth,
                        this.text
                );
        }
    }
}
