/*
 * Groups three two-argument functions under kq.p_2 with no captured state. Variants 0 and 2 treat
 * the arguments as a composer and an Integer mask and return singleton composable content. Variant
 * 1 treats them as a String and a follow relation repository and passes both to
 * AppCacheFediverse.clearFollowRelationRepository.
 */
package com.fennoria.core_compose;

import com.fennoria.core_fediverse.AppCacheFediverse;
import com.fennoria.core_fediverse.repository.FediverseFollowRelationRepository;
import com.fennoria.pf_fediverse.mst_timeline.compose.ComposableSingletons$MstEmojiReactionRowKt;

public final class MultiComposableLambda implements kq.p_2 {
    public final int variant;

    public MultiComposableLambda(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ComposableSingletons$ImportDesignConfirmDialogKt.singletonContent((androidx.compose.runtime.a_2) obj, (Integer) obj2);
            case 1:
                // Callers must choose the arguments to match the variant, since the types differ
                // between branches and a wrong pairing fails only at the cast.
                return AppCacheFediverse.clearFollowRelationRepository((String) obj, (FediverseFollowRelationRepository) obj2);
            default:
                return ComposableSingletons$MstEmojiReactionRowKt.selectedMastodonEmojiReactionBox((androidx.compose.runtime.a_2) obj, (Integer) obj2);
        }
    }
}
