/*
 * Function0 that stores the arguments for one of two deferred calls and makes that call when
 * invoked. Each constructor fixes switching_field, so the constructor used decides the branch. The
 * LazyColumnPagerFragment constructor leads to
 * BsAddMainOptionMenuItemsAndroidUseCase.addListToHomeTab$lambda$0, and the String-first
 * constructor leads to MstHashtagSubMenuPresenterKt.RememberHashtag$lambda$2. The untyped fields
 * first, second and third hold different types per variant, and invoke casts them back to match.
 */
package com.fennoria.pf_bsky.timeline.usecase;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_core.LazyColumnPagerFragment;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstHashtagSubMenuPresenterKt;
import com.fennoria.ui_core.FennoRiaInterface;

import kotlin.jvm.functions.Function0;

public final class AddMainOptionMenuFilterTask implements Function0 {
    /**
     * Holds the LazyColumnPagerFragment in variant 0 and the MstTimelineViewModel in variant 1;
     * second and third likewise change type with the variant.
     */
    public final Object first;
    public final Object second;
    public final String text;
    public final String otherText;
    public final Object third;
    public final int switching_field;

    public AddMainOptionMenuFilterTask(LazyColumnPagerFragment lazyColumnPagerFragment, FennoRiaInterface fennoRiaInterface, String str, String otherStr, AccountIdWIN accountIdWIN) {
        this.switching_field = 0;
        this.first = lazyColumnPagerFragment;
        this.second = fennoRiaInterface;
        this.text = str;
        this.otherText = otherStr;
        this.third = accountIdWIN;
    }

    public AddMainOptionMenuFilterTask(String str, MstTimelineViewModel mstTimelineViewModel, String otherStr, Function0 action, Function0 otherAction) {
        this.switching_field = 1;
        this.text = str;
        this.first = mstTimelineViewModel;
        this.otherText = otherStr;
        this.second = action;
        this.third = otherAction;
    }

    @Override
    public final Object invoke() {
        switch (this.switching_field) {
            case 0:
                return BsAddMainOptionMenuItemsAndroidUseCase.addListToHomeTab$lambda$0(
                        (LazyColumnPagerFragment) this.first,
                        (FennoRiaInterface) this.second,
                        this.text,
                        this.otherText,
                        (AccountIdWIN) this.third
                );
            default:
                // The String, the view model and the second String keep their constructor order,
                // and second and third are cast to Function0, so they must be the two actions
                // given to the second constructor.
                return MstHashtagSubMenuPresenterKt.RememberHashtag$lambda$2(
                        this.text,
                        (MstTimelineViewModel) this.first,
                        this.otherText,
                        (Function0) this.second,
                        (Function0) this.third
                );
        }
    }
}
