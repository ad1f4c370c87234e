/*
 * Seven no-argument callbacks share this class. Each casts its one captured object and hands it to
 * a static method, and invoke returns that method's result unchanged. The case number given at
 * construction selects the branch, and any number outside 0 to 5 reaches the cross-post listener
 * branch.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.pf_bsky.timeline.BlueskySearchDelegate;
import com.fennoria.pf_core.util.AddTabConfigMenuItemsDelegate;
import com.fennoria.pf_fediverse.mky_list_edit_dialog.MkyListEditDialogScreenKt;
import com.fennoria.pf_fediverse.mky_list_edit_dialog.MkyListEditDialogViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyAddMainOtherMenuItemsAndroidUseCase;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository;
import com.fennoria.publish_cross.CrossPostViewModel;

import functions.NoArgFunction;

public final class SetupTitleAndSearchAction implements NoArgFunction {
    public final int caseIndex;
    public final Object first;

    public SetupTitleAndSearchAction(Object obj, int i) {
        this.caseIndex = i;
        this.first = obj;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                // The title-click counterpart of case 0 in RepositoryCheckerAction, which handles
                // a long click on the same presenter type.
                return SetupAppTitleToolbarPresenter.onTitleClick((SetupAppTitleToolbarPresenter) this.first);
            case 1:
                // Only case 1 captures a plain String, and the search action is built from that
                // string alone.
                return BlueskySearchDelegate.createSearchAction((String) this.first);
            case 2:
                return AddTabConfigMenuItemsDelegate.onAddTabMenuItem((AddTabConfigMenuItemsDelegate) this.first);
            case 3:
                return MkyListEditDialogScreenKt.onListEditDismiss((MkyListEditDialogViewModel) this.first);
            case 4:
                return MkyAddMainOtherMenuItemsAndroidUseCase.onOtherMenuItem((MkyAddMainOtherMenuItemsAndroidUseCase) this.first);
            case 5:
                // This branch passes the repository instance, while case 3 of
                // RepositoryCheckerAction passes an MkyPager to the same class's describePager.
                return SearchAroundNotesRepository.loadAroundNotes((SearchAroundNotesRepository) this.first);
            default:
                return CrossPostViewModel.ScreenListenerImpl.onCrossPostAction((CrossPostViewModel.ScreenListenerImpl) this.first);
        }
    }
}
