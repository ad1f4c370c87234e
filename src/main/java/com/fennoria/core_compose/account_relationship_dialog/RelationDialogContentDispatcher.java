/*
 * Adapts one captured target into a Kotlin Function2 whose two arguments are read differently per
 * kind. Kind 0 reads them as an Integer and a MultiAccountRelationItem for an item-selection
 * callback. Kinds 1, 2 and any other value read them as a Composer and an Integer for composable
 * content. The target's type also varies by kind, from a Function1 or Function0 to a String or a
 * presenter.
 */
package com.fennoria.core_compose.account_relationship_dialog;

import com.fennoria.android_main.event_log.ShowEventLogComposePresenter;
import com.fennoria.domain.MultiAccountRelationItem;
import com.fennoria.profile_edit_bsky.BsProfileEditScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Runs one of several two-argument lambda bodies, selected by kind.
public final class RelationDialogContentDispatcher implements Function2 {
    public final int kind;

    public final Object target;

    public RelationDialogContentDispatcher(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object arg1, final Object arg2) {
        // No argument is cast before the switch, so each branch applies its own casts and receives
        // boxed Integers rather than unboxed ints.
        switch (this.kind) {
            case 0:
                // Here the Integer comes first, whereas the composable branches below take it
                // second.
                return MultiAccountRelationManagerDialogKt.onItemSelected((Function1) this.target, (Integer) arg1, (MultiAccountRelationItem) arg2);
            case 1:
                return BsProfileEditScreenKt.invokeConfirmCancelContent((Function0) this.target, (Composer) arg1, (Integer) arg2);
            case 2:
                return BlueskyPublishScreenKt.authErrorDialogPreview((String) this.target, (Composer) arg1, (Integer) arg2);
            default:
                return ShowEventLogComposePresenter.showEventLogContent((ShowEventLogComposePresenter) this.target, (Composer) arg1, (Integer) arg2);
        }
    }
}
