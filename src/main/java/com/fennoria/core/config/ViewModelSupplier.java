/*
 * Zero-argument supplier that holds one captured value and hands it, on call, to the factory
 * chosen by caseIndex. Cases 0 to 6 cast the value to the type that factory needs and return the
 * factory's result. Any other index treats the value as a d4_2, invokes its stored function for
 * its side effect, and returns Unit.
 */
package com.fennoria.core.config;

import com.fennoria.db_impl.ApiCallHistoryDataStoreImpl;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogFragment;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstListMemberPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMkyHashtagSearchActivityPresenter;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import app.compose.lambdas.d4_2;

import java.util.List;

import torvanix.api.entity.MstList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument supplier over a captured value, dispatched on {@link #caseIndex}.
 */
public final class ViewModelSupplier
implements Function0 {
    /**
     * A single slot shared by all branches. Its runtime type must suit caseIndex, for example a
     * List for 1 or a String for 5, or the cast in invoke fails.
     */
    public final Object captured;
    public final int caseIndex;

    public ViewModelSupplier(Object captured, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        // The captured value is read on each call, so a mutable object such as the List in case 1
        // is seen in its state at call time, not at construction.
        return switch (this.caseIndex) {
            case 0 -> TPConfig2ExKt.supplyFromConfig((TPConfig2)this.captured);
            case 1 -> {
                List list = (List)this.captured;
                yield ApiCallHistoryDataStoreImpl.supplyFromList(list);
            }
            case 2 -> {
                BsProfileViewModel bsProfileViewModel = (BsProfileViewModel)this.captured;
                yield BsProfileViewModel.supplyFromViewModel(bsProfileViewModel);
            }
            case 3 -> {
                MstListEditDialogFragment mstListEditDialogFragment = (MstListEditDialogFragment)this.captured;
                yield MstListEditDialogFragment.supplyFromFragment(mstListEditDialogFragment);
            }
            case 4 -> {
                MstList mstList = (MstList)this.captured;
                yield MstListMemberPresenter.supplyFromList(mstList);
            }
            case 5 -> {
                String text = (String)this.captured;
                yield ShowMkyHashtagSearchActivityPresenter.supplyFromText(text);
            }
            case 6 -> {
                MastodonPublishViewModel mastodonPublishViewModel = (MastodonPublishViewModel)this.captured;
                yield MastodonPublishScreenKt.supplyFromViewModel(mastodonPublishViewModel);
            }
            // Reached for index 7 and above and for negatives.
            default -> {
                d4_2 holder = (d4_2)this.captured;
                // The result of holder.a is discarded; callers always receive Unit.INSTANCE from
                // this branch.
                holder.a.invoke();
                yield Unit.INSTANCE;
            }
        };
    }
}
