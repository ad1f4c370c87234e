/*
 * Pairs one target object with a case number, and on each no-argument invoke casts the target and
 * hands it to one of nine operations selected by that number. Cases 0 to 5 and 7 forward to static
 * helpers elsewhere, case 6 builds its result inline, and every other number falls through to the
 * emoji description at the end. Nothing is cached, so each invoke repeats the work.
 */
package com.fennoria.core_fediverse.dialog;

import com.google.android.gms.internal.ads.th_2;
import com.fennoria.config_impl.compose2.BlueskyLoginChatLambda;
import com.fennoria.domain.TPEmoji;
import com.fennoria.pf_bsky.usecase.GatherLabelerInfoUseCase;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkySearchAroundNotesDialogPresenter;
import com.fennoria.pf_fediverse.mky_timeline.util.MkyEmojiUtil;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowMstInstanceInfoPresenter2;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import java.util.List;

import tr.b_2;
import tr.c_2;
import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlin.Pair;

public final class SetupHandlersDispatcher implements kq.a_2 {
    public final int caseId;
    public final Object target;

    public SetupHandlersDispatcher(Object obj, int fieldId) {
        this.caseId = fieldId;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0:
                return FediverseScreenNameSelectDialog$setupHandlers$1.describeSelectedName((String) this.target);
            case 1:
                return GatherLabelerInfoUseCase.formatLabelerList((List) this.target);
            case 2:
                return MkySearchAroundNotesDialogPresenter.dismissDialogAction((MkySearchAroundNotesDialogPresenter) this.target);
            case 3:
                return MstTimelineFragment2.describeMediaActivityEffect((MstTimelineViewModel.Effect.ShowMediaActivity) this.target);
            case 4:
                return ShowMstInstanceInfoPresenter2.dismissDialogAction((ShowMstInstanceInfoPresenter2) this.target);
            case 5:
                return MastodonPublishScreenKt.toggleSensitive((MastodonPublishViewModel) this.target);
            case 6:
                {
                    // polymorphic descriptor bound to the serializer's base class
                    rr.g_2 serializer = (rr.g_2) this.target;
                    // A new descriptor is made on every invoke. It is named with the fixed
                    // Polymorphic string, has no type-parameter descriptors, and is given a
                    // BlueskyLoginChatLambda built from the same serializer and the value 3.
                    tr.f_2 descriptor = tr.i_2.c("kotlinx.serialization.Polymorphic", c_2.a_2.a, new SerialDescriptor[0],
                            new BlueskyLoginChatLambda(serializer, 3));
                    rq.c_2 baseClass = serializer.a;
                    return new b_2(descriptor, baseClass);
                }
            case 7:
                return th_2.i((Pair) this.target);
            // Any number other than 0 through 7, negatives included, ends up here and requires the
            // target to be a TPEmoji.
            default:
                return MkyEmojiUtil.describeEmoji((TPEmoji) this.target);
        }
    }
}
