/*
 * Two one-argument functions in one class, picked by kind. Kind 0 hands a PaneInfo to
 * AddTabPresenter2.clearAccountAndDialogThenSelect. Any other kind hands a RecentHashtags to
 * RecentHashtagsRepository.updateAction.
 */
package com.fennoria.tab_edit.compose;

import com.fennoria.domain.PaneInfo;
import com.fennoria.ui_core.RecentHashtags;
import com.fennoria.ui_core.repository.RecentHashtagsRepository;

import java.util.List;

import kq.l_2;

public final class AddTabLambda implements l_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * first and second hold different types for each kind, and invoke casts them to match, so a
     * mismatched kind throws ClassCastException.
     */
    public AddTabLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                return AddTabPresenter2.clearAccountAndDialogThenSelect((AddTabPresenter2) this.first, (l_2) this.second, (PaneInfo) p1);
            default:
                return RecentHashtagsRepository.updateAction((List) this.first, (RecentHashtagsRepository) this.second, (RecentHashtags) p1);
        }
    }
}
