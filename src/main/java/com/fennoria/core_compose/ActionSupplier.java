/*
 * Packs ten unrelated zero-argument callbacks into one class: the constructor stores one captured
 * object and a case number, and invoke casts that object to the type the chosen case expects and
 * forwards it to a static helper elsewhere, returning the helper's result unchanged. Any other
 * case number treats the captured object as a byte array and returns a new or.a_2 built from it.
 * Nothing checks that kind and target agree when the object is made, so a mismatch shows up only
 * as a ClassCastException inside invoke.
 */
package com.fennoria.core_compose;

import com.fennoria.core_compose.account_list.PublishAccountListDialogFragment;
import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;
import com.fennoria.login_fediverse.misskey.MisskeyLoginScreenKt;
import com.fennoria.login_fediverse.misskey.MisskeyLoginViewModel;
import com.fennoria.pf_bsky.lists.presenter.BsToggleListPinnedPresenter;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyToggleListPinnedPresenter;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstConversationLongClickMenuPresenter;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import kotlin.jvm.functions.Function1;

// Shared no-argument lambda capturing one object; kind selects the body.
public final class ActionSupplier implements kq.a_2 {
    /**
     * Kinds 0 through 9 pick a helper; every other value, negatives included, takes the byte-array
     * branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Takes target first and kind second, the reverse of the field order.
     */
    public ActionSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kind 0 captures another kq.a_2 rather than a view model or presenter, and hands
                // it on as is.
                return SearchAreaKt.SearchArea$lambda$1$lambda$0((kq.a_2) this.target);
            case 1:
                return PublishAccountListDialogFragment.handleOnPickIcon$lambda$1((PublishAccountListDialogFragment) this.target);
            case 2:
                return UniversalImageAreaKt.UniversalMediaArea$lambda$14$lambda$12((Function1) this.target);
            case 3:
                return MisskeyLoginScreenKt.MisskeyLoginScreen$lambda$4((MisskeyLoginViewModel.Listener) this.target);
            case 4:
                return BsToggleListPinnedPresenter.showDialog$lambda$6((BsToggleListPinnedPresenter) this.target);
            case 5:
                return MkyToggleListPinnedPresenter.showDialog$lambda$10((MkyToggleListPinnedPresenter) this.target);
            case 6:
                return MstProfileScreenKt.MstProfileScreen$lambda$6$lambda$5((MstProfileViewModel) this.target);
            case 7:
                return MstTimelineViewModel.async$lambda$24((MstTimelineViewModel) this.target);
            case 8:
                return MstConversationLongClickMenuPresenter.showDebugDialog$lambda$6((MstConversationLongClickMenuPresenter) this.target);
            case 9:
                return BlueskyPublishScreenKt.BlueskyPublishScreen$lambda$7((BlueskyPublishViewModel) this.target);
            default: {
                // Wraps the captured bytes in a new buffer
                byte[] bytes = (byte[]) this.target;
                or.a_2 buffer = new or.a_2();
                // Length goes first, then the array; a null target fails with NullPointerException
                // at bytes.length before this call is reached.
                buffer.I(bytes.length, bytes);
                return buffer;
            }
        }
    }
}
