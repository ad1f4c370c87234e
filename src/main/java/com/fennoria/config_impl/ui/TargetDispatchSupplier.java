/*
 * Defers one static call until invoke runs, passing the target captured at construction. The kind
 * decides both which call is made and the type the target is cast to. The value returned by that
 * call is handed back unchanged, and the supplier keeps no other state.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerPresenter;
import com.fennoria.core_fediverse.util.MastodonAccountLoader;
import com.fennoria.domain.DeckType;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.profile_edit_bsky.BsProfileEditScreenKt;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;
import com.fennoria.review.ReviewDialogScreenKt;
import com.fennoria.review.ReviewDialogViewModel;
import com.fennoria.ui_core.IntentToDeckParamConverter;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Account;

public final class TargetDispatchSupplier implements Function0 {
    public final int kind;
    public final Object target;

    /**
     * Nothing checks at construction that target matches the type its kind expects. A mismatch
     * surfaces as a ClassCastException from the cast in invoke.
     */
    public TargetDispatchSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 5 each expect a different target type, from settings fragments and presenters
        // to view models and an API Account.
        switch (kind) {
            case 0:
                return SearchSettingsFragment.closeSettings((SearchSettingsFragment)this.target);
            case 1:
                return MultiAccountRelationManagerPresenter.onPresenterAction((MultiAccountRelationManagerPresenter)this.target);
            case 2:
                return MastodonAccountLoader.describeAccount((Account)this.target);
            case 3:
                return TabContentViewModel.scrollToTopMessage((TabContentViewModel)this.target);
            case 4:
                return BsProfileEditScreenKt.onHideBannerMenu((BsProfileEditViewModel)this.target);
            case 5:
                return ReviewDialogScreenKt.dismissReviewDialog((ReviewDialogViewModel)this.target);
            // Any kind other than 0 to 5, negatives included, treats target as a DeckType.
            default:
                return IntentToDeckParamConverter.describeDeckType((DeckType)this.target);
        }
    }
}
