/*
 * Holds one captured object and a variant code, and on a two-argument invoke forwards the captured
 * object plus both arguments to a static function picked by that code.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstFedibirdFollowSubscribeDialogPresenter;

import kq.p_2;

public final class BinaryComposeThunk implements p_2 {
    public final int variant;
    public final Object captured;

    public BinaryComposeThunk(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Only 0 is matched, and every other code, negatives included, takes the default branch.
        // The captured object must fit the selected branch's cast, or invoke throws
        // ClassCastException.
        switch (this.variant) {
            case 0: {
                return MainSettingsScreenKt.BoothNotice((Theme) this.captured, (Composer) p1, (Integer) p2);
            }
            default: {
                return MstFedibirdFollowSubscribeDialogPresenter.selectItem((a3.g4_2) this.captured, (String) p1, (String) p2);
            }
        }
    }
}
