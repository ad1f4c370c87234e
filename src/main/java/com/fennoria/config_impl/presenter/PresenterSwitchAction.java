/*
 * Holds a case number and two objects and, on invoke, forwards them to one of four static helpers
 * chosen by caseIndex, casting first and second to that helper's parameter types and returning its
 * result. All three fields are final, so an instance always reaches the same helper with the same
 * pair.
 */
package com.fennoria.config_impl.presenter;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.ScreenNameWIN;
import com.fennoria.login_fediverse.mastodon.MastodonLoginScreenKt;
import com.fennoria.login_fediverse.mastodon.MastodonLoginViewModel;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOtherMenuItemsAndroidUseCase;
import com.fennoria.ui_core.FennoRiaInterface;

import kq.a_2;

public final class PresenterSwitchAction implements a_2 {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public PresenterSwitchAction(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                return ShowThumbnailLayoutConfigDialogPresenter.selectOfficialAppNewLayout$lambda$1((ShowThumbnailLayoutConfigDialogPresenter) this.first, (a_2) this.second);
            case 1:
                return MastodonLoginScreenKt.MastodonLoginContent$toggleSameLanguageOnly((MastodonLoginViewModel.Listener) this.first, (MastodonLoginViewModel.UiState) this.second);
            case 2:
                return SearchAroundNotesRepository.searchAroundNotesByScreenName$lambda$0((ScreenNameWIN) this.first, (SearchAroundNotesRepository) this.second);
            // Catches 3 and every other unmatched index, including negatives; if first and second
            // are not a FennoRiaInterface and an AccountIdWIN, these casts throw
            // ClassCastException.
            default:
                return MstAddMainOtherMenuItemsAndroidUseCase.showPersonalTimelineMenu$lambda$1$lambda$0((FennoRiaInterface) this.first, (AccountIdWIN) this.second);
        }
    }
}
