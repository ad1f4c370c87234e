/*
 * Defers one of four two-argument calls until invoke runs, choosing the target by caseIndex and
 * casting the two stored objects to that target's parameter types. Whoever builds the object must
 * pair the index with arguments of the matching types. A mismatch is not caught at construction
 * and only shows up as a ClassCastException when invoke is called.
 */
package com.fennoria.android_main.presenter;

import androidx.work.impl.WorkDatabase;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.pf_bsky.profile.presenter.ShowBsProfileOtherMenuPresenter;

import menuaction.MenuDatabaseAction;

import java.util.LinkedHashMap;

import functions.NoArgFunction;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class CacheViewerSupplier implements NoArgFunction {

    public final Object firstArg;
    public final Object secondArg;
    /**
     * Values 0 to 2 select an explicit case. Any other value, including a negative one, falls
     * through to the database action in the default branch.
     */
    public final int caseIndex;
    public CacheViewerSupplier(int caseIndex, Object firstArg, Object secondArg) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                InternalCacheFileViewer p0 = (InternalCacheFileViewer) this.firstArg;
                String p1 = (String) this.secondArg;
                return InternalCacheFileViewer.openInternalCacheDirectory(p0, p1);
            }
            case 1: {
                CustomEmojiPickerViewModel p0 = (CustomEmojiPickerViewModel) this.firstArg;
                LinkedHashMap p1 = (LinkedHashMap) this.secondArg;
                return CustomEmojiPickerViewModel.describeFilteredResult(p0, p1);
            }
            case 2: {
                ShowBsProfileOtherMenuPresenter p0 = (ShowBsProfileOtherMenuPresenter) this.firstArg;
                ActorDefsProfileViewDetailed p1 = (ActorDefsProfileViewDetailed) this.secondArg;
                return ShowBsProfileOtherMenuPresenter.confirmMute(p0, p1);
            }
            // The argument roles are reversed here: secondArg must be the WorkDatabase and
            // firstArg the MenuDatabaseAction. The action is invoked with the database, and its
            // result is returned as is.
            default: {
                WorkDatabase p0 = (WorkDatabase) this.secondArg;
                MenuDatabaseAction p1 = (MenuDatabaseAction) this.firstArg;
                return p1.invoke(p0);
            }
        }
    }
}
