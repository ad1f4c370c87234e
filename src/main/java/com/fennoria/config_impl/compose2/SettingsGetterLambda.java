/*
 * No-argument callback that dispatches on its type code to seven static helpers, each given the
 * stored target under its own cast. For any other code it trims an ArrayList of character
 * sequences. When the list is not empty, the trim returns a subList view backed by that list, not
 * a copy.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.ui.ThemeConfigFragment;
import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerViewModel;
import com.fennoria.login_fediverse.misskey.MkyServersList;
import com.fennoria.login_fediverse.misskey.repository.MkyServerListFetcher;
import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2;
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenter;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import java.util.ArrayList;

import torvanix.api.entity.Account;

import wp.q_2;
import wp.s_2;

public final class SettingsGetterLambda implements kq.a_2 {
    public final int type;
    public final Object target;

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.type) {
            case 0:
                return TimelineDisplaySettingsScreenKt.launchUpdate((wq.e0_2) target);
            case 1:
                return ThemeConfigFragment.createTwitterFunctionProviderFromFragment((ThemeConfigFragment) target);
            case 2:
                return MultiAccountRelationManagerViewModel.describeTabState((MultiAccountRelationManagerViewModel) target);
            case 3:
                return MkyServerListFetcher.serverCountMessage((MkyServersList) target);
            case 4:
                return MkyListMemberPresenter2.dismissTimelineDialogs((MkyListMemberPresenter2) target);
            case 5:
                return MstProfileUserOtherMenuPresenter.userMenuLogMessage((Account) target);
            case 6:
                return MainActivityViewModelImpl.createTwitterServiceFunctionProvider((MainActivityViewModelImpl) target);
            default:
                // For three entries whose checked first and last are both empty, start is 1 and
                // end is 2, leaving one entry. For a single empty entry the size guard keeps start
                // at 0 while end becomes 0, which gives an empty view instead of subList(1, 0),
                // which would throw.
                ArrayList list = (ArrayList) target;
                // An empty list returns s_2.a without reaching the entry checks.
                if (list.isEmpty()) {
                    return s_2.a;
                }
                // drops an empty first entry (when more follow) and an empty last entry
                return list.subList(((CharSequence) q_2.G(list)).length() == 0 && list.size() > 1 ? 1 : 0, ((CharSequence) q_2.M(list)).length() == 0 ? list.size() - 1 : list.size());
        }
    }

    public SettingsGetterLambda(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }
}
