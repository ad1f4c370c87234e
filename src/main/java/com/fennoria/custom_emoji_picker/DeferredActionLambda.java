/*
 * A no-argument deferred call over two captured objects, where kind picks one of seven static
 * targets in the picker, storage, deck, profile, search, publish and tab-edit code. Each branch
 * casts first and second to the types its target expects and returns that target's result
 * unchanged. A capture whose type does not match its kind fails with a ClassCastException when
 * invoked, not when the object is built.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.db_impl.FediverseUserInfoDataStoreImpl;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.Deck;
import com.fennoria.domain.TabId;
import com.fennoria.main_usecase_impl.usecase.CreateDeckByDeckTypeUseCaseImpl;
import com.fennoria.pf_bsky.profile.presenter.ShowBsProfileOtherMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository2;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;
import com.fennoria.tab_edit.compose.TabEditListener;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import java.util.List;

import functions.NoArgFunction;

import torvanix.api.entity.Account;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class DeferredActionLambda implements NoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public DeferredActionLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 5 have explicit cases, and every other value, negative ones included, falls
        // through to the tab-edit guide call.
        switch (this.kind) {
            case 0:
                return CustomEmojiPickerScreenKt.onOptionsMenuCombinedAction((NoArgFunction) this.first, (NoArgFunction) this.second);
            case 1:
                // Kind 1 passes its captures in reverse order: second is the account id and first
                // is the string.
                return FediverseUserInfoDataStoreImpl.deleteUserInfoMessage((AccountIdWIN) this.second, (String) this.first);
            case 2:
                return CreateDeckByDeckTypeUseCaseImpl.describeFilteredHome((TabId[]) this.first, (Deck) this.second);
            case 3:
                return ShowBsProfileOtherMenuPresenter.confirmBlock((ShowBsProfileOtherMenuPresenter) this.first, (ActorDefsProfileViewDetailed) this.second);
            case 4:
                return SearchAroundTootsRepository2.describeAccountFound((Account) this.first, (SearchAroundTootsRepository2) this.second);
            case 5:
                return BlueskyPublishDelegate.attachedMediaIdsMessage((List) this.first, (List) this.second);
            default:
                return TabEditScreenKt.showGuideAndDismiss((TabEditListener) this.first, (TabEditViewModel) this.second);
        }
    }
}
