/*
 * Bundles six one-argument callbacks in one class: the constructor fixes a target and a kind, and
 * invoke hands the captured target and the incoming argument to the helper that kind selects,
 * casting each to that helper's parameter types.
 */
package com.fennoria.config_impl.compose.resources;

import com.fennoria.core_compose.ThumbnailLayoutConfigDialogKt;
import com.fennoria.domain.Draft;
import com.fennoria.pf_fediverse.mst_lists.MstListsScreenKt;
import com.fennoria.pf_fediverse.mst_lists.MstListsViewModel;
import com.fennoria.publish_common.draft.DraftImpl;
import com.fennoria.publish_mky.cmp.MisskeyDraftManager;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import f2.DragDetails;

import i1.ActionContext;

import kq.NoArgFunction;
import kq.OneArgFunction;

import torvanix.api.entity.MstList;

import y3.ColorPickerState;
import y3.ResourceProvider;

// Runs one of several one-argument lambdas on the captured target, chosen by kind.
public final class TapExCallbackDispatcher implements OneArgFunction {
    public final int kind;
    public final Object target;

    public TapExCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p) {
        // Kinds 0 to 4 map one to one onto the cases below; any other value takes the default
        // branch, which expects the target to be a NoArgFunction.
        return switch (kind) {
            case 0 -> {
                OneArgFunction action = (OneArgFunction) target;
                yield TLTapExScreenKt.dispatchTapExAreaPosition(
                        (Float) p,
                        action);
            }
            case 1 -> ThumbnailLayoutConfigDialogKt.setOptionColor((ActionContext) target, (ColorPickerState) p);
            case 2 -> MstListsScreenKt.togglePinned((MstListsViewModel) target, (MstList) p);
            case 3 -> MisskeyDraftManager.isSameDraft((Draft) target, (DraftImpl) p);
            case 4 -> MastodonPublishScreenKt.onReplyPostImageClick((MastodonPublishViewModel) target, ((Integer) p));
            default -> {
                NoArgFunction action = (NoArgFunction) target;
                ResourceProvider provider = (ResourceProvider) p;
                // Returns whatever the captured function produces, cast to DragDetails, so a
                // result of another type fails here with ClassCastException.
                yield (DragDetails) action.invoke();
            }
        };
    }
}
