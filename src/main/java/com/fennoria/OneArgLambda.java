/*
 * Routes one argument to a handler chosen by a case number fixed at construction. invoke casts the
 * stored target and the incoming argument to the types the selected case expects, forwards both to
 * a static handler and returns its result. Every case but the last calls a helper, and the last
 * operates on the argument directly.
 */
package com.fennoria;

import com.fennoria.config_impl.compose.BottomToolbarSettingsScreenKt;
import com.fennoria.config_impl.compose.BottomToolbarSettingsViewModel;
import com.fennoria.domain.PaneType;
import com.fennoria.domain.TPAccount;
import com.fennoria.pf_bsky.chat.BsChatUserSelectDialogKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import functions.OneArgFunction;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class OneArgLambda implements OneArgFunction {
    public final int caseIndex;
    public final Object target;

    public OneArgLambda(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        // Cases 0 to 4 are listed, and any other index reaches the retainAll fallback.
        switch (this.caseIndex) {
            case 0:
                return FennoRia.onPaneTypeSelected((FennoRia) this.target, (PaneType) arg);
            case 1:
                return BottomToolbarSettingsScreenKt.onCheckedChange((BottomToolbarSettingsViewModel) this.target, (Boolean) arg);
            case 2:
                return BsChatUserSelectDialogKt.onUserSelected((Map) this.target, (ActorDefsProfileViewBasic) arg);
            case 3:
                return MastodonPublishViewModel.onAccountSelected((MastodonPublishViewModel) this.target, (TPAccount) arg);
            case 4:
                return TabEditScreenKt.onIndexSelected((TabEditViewModel) this.target, (Integer) arg);
            // No helper is called here. The argument list keeps only the elements also contained
            // in the target collection and is changed in place. The Boolean from retainAll is
            // returned, and it is true only if the list changed. Example: an argument of [a, b, c]
            // with a target of [b] leaves [b] and returns true.
            default:
                return ((List) arg).retainAll((Collection) this.target);
        }
    }
}
