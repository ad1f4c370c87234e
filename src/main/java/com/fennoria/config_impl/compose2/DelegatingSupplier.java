/*
 * No-argument function that, for selectors 0 to 5, passes its stored target to one of six static
 * helpers. For any other selector it reads list layout data through the target and returns an
 * average item extent as a Double.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core_fediverse.usecase.AutoLoadMastodonInstanceInfoUseCase;
import com.fennoria.domain.Draft;
import com.fennoria.pf_bsky.timeline.compose.BsRepostedUsersDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_bsky.compose.BlueskyDraftManager;
import com.fennoria.publish_common.PublishViewModelDelegate;

import app.ui.compose.l0_2;

import java.util.List;

import wn.b_2;

import wp.q_2;

public final class DelegatingSupplier implements kq.a_2 {
    public final int selector;
    public final Object target;

    public DelegatingSupplier(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // A target whose type does not match its selector fails only here, with a
        // ClassCastException.
        switch (this.selector) {
            case 0:
                return ThemeConfigScreenKt.themeConfigStateLambda((i1.r1_2) this.target);
            case 1:
                return AutoLoadMastodonInstanceInfoUseCase.autoLoadInstanceInfoLambda((AutoLoadMastodonInstanceInfoUseCase) this.target);
            case 2:
                return BsRepostedUsersDialogPresenter.repostedUsersDialogLambda((BsRepostedUsersDialogPresenter) this.target);
            case 3:
                return MstTimelineViewModel.timelineViewModelLambda((MstTimelineViewModel) this.target);
            case 4:
                return BlueskyDraftManager.draftManagerLambda((Draft) this.target);
            case 5:
                return PublishViewModelDelegate.publishDelegateLambda((kq.a_2) this.target);
            default:
                {
                    // Average extent of the visible items from the start index to the last one
                    b_2 state = (b_2) this.target;
                    l0_2 listState = state.a;
                    double averageSize;
                    // When listState.i().g() is zero, the result is 0.0 and the item list is never
                    // read.
                    if (listState.i().g() != 0) {
                        List<e0.m_2> items = listState.i().e();
                        Integer startIndex = state.e();
                        // A null start index also gives 0.0.
                        if (startIndex != null) {
                            int index = startIndex;
                            // index must lie within items, or List.get throws
                            // IndexOutOfBoundsException.
                            e0.m_2 firstItem = items.get(index);
                            e0.m_2 lastItem = q_2.M(items);
                            // count includes both the first and the last item, so it is at least 1
                            // for any valid index and the division is defined.
                            int count = items.size() - index;
                            int offset = lastItem.getOffset();
                            // The integer numerator is cast before dividing, so the fraction is
                            // kept. Example: first offset 100, last offset 400, last size 150, h()
                            // of 10 and count 4 give (150 + 400 - 100 - 10*3) / 4 = 420 / 4 =
                            // 105.0, and a numerator of 421 gives 105.25.
                            averageSize = (double) (lastItem.getSize() + offset - firstItem.getOffset() - listState.i().h() * (count - 1)) / count;
                        } else {
                            averageSize = 0.0;
                        }
                    } else {
                        averageSize = 0.0;
                    }
                    return averageSize;
                }
        }
    }
}
