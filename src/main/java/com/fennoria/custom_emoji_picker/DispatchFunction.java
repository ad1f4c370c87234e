/*
 * Routes one argument to one of six handlers, chosen by the kind fixed at construction. Five
 * branches cast the argument and delegate to a method in another module. The last builds a
 * RemoveFavoriteDoneMessage from two floats unpacked from a drag's packed value. Because each
 * branch casts to its own type, pairing a kind with the wrong argument throws ClassCastException.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.db_api.listdata.ListData;
import com.fennoria.db_api.model.FediverseUserInfo;
import com.fennoria.pf_fediverse.mst_notifications.RenderNotificationKt;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstConversationPresenter;
import com.fennoria.publish_bsky.presenter.BlueskyPublishPreviewDialogPresenter;

import functions.OneArgFunction;

import torvanix.api.entity.Account;

import widget.RemoveFavoriteDoneMessage;

import work.socialhub.kbsky.util.facet.FacetRecord;

import fetch.FriendFetchRequest;

public final class DispatchFunction implements OneArgFunction {
    public final int kind;

    public DispatchFunction(int i) {
        kind = i;
    }

    @Override
    public Object invoke(Object obj) {

        // Kinds 0 to 4 are matched exactly; any other value, including negatives, takes the
        // default drag branch.
        switch (kind) {
            case 0:
                return EmojiSizeDialogPresenter.saveEmojiSizePref((PrefUtil2.Editor) obj);
            case 1:
                return RenderNotificationKt.renderAccount((Account) obj);
            case 2:
                return MstConversationPresenter.listDataId((ListData) obj);
            case 3:
                return BlueskyPublishPreviewDialogPresenter.facetDisplayLabel((FacetRecord) obj);
            case 4:
                return ((FediverseUserInfo.Companion) null).configureJsonBuilder((FriendFetchRequest) obj);
            default:
                {
                    // packedValue holds two floats: the high 32 bits and the low 32 bits
                    gesture.DragDetails details = (gesture.DragDetails) obj;
                    // Example: packedValue 0x3F80000040000000 yields 1.0f from the high half and
                    // 2.0f from the low half. The int cast keeps exactly 32 bits of each half
                    // before it is reinterpreted as a float.
                    return new RemoveFavoriteDoneMessage(Float.intBitsToFloat((int) (details.packedValue >> 32)),Float.intBitsToFloat((int) (details.packedValue & 0xffffffffL)));
                }
        }
    }
}
