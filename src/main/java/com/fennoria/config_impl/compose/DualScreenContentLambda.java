/*
 * Packs five captured values and a case id into one two-argument function. On invoke, the id picks
 * which composable receives those values, the composer and the unboxed changed flags. Id 0 reads
 * first and second as no-argument functions for showRotationButtons. Any other id reads them as a
 * hashtag reorder UI state and a two-argument callback for invokeHashtagReorderList.
 */
package com.fennoria.config_impl.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.core_compose.hashtag_reorder.HashtagReorderScreenKt;
import com.fennoria.core_compose.hashtag_reorder.HashtagReorderUiState;

import kq.p_2;

public final class DualScreenContentLambda implements p_2 {
    /**
     * Selects the branch in invoke: 0 for the rotation buttons, any other value for the hashtag
     * reorder list. The caller must pass first and second of the matching types, or the casts
     * throw when invoke runs.
     */
    public final int id;
    public final Object first;
    public final vp.e_2 second;
    public final y1.j_2 third;
    public final int flags;
    public final int defaultFlags;

    public DualScreenContentLambda(Object first, vp.e_2 second, y1.j_2 third, int flags, int defaultFlags, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flags = flags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int composerFlags = ((Integer) changed).intValue();
        switch (this.id) {
            case 0: {
                kq.a_2 noArgFunction = (kq.a_2) this.first;
                kq.a_2 noArgFunction2 = (kq.a_2) this.second;
                return BottomToolbarSettingsScreenKt.showRotationButtons(noArgFunction, noArgFunction2, this.third, this.flags, this.defaultFlags, (Composer) composer, composerFlags);
            }
            default: {
                HashtagReorderUiState hashtagReorderUiState = (HashtagReorderUiState) this.first;
                p_2 function2 = (p_2) this.second;
                return HashtagReorderScreenKt.invokeHashtagReorderList(hashtagReorderUiState, function2, this.third, this.flags, this.defaultFlags, (Composer) composer, composerFlags);
            }
        }
    }
}
