/*
 * Picked by kind, this either computes an Integer offset from an extent that depends on layout
 * direction, or null-checks two arguments and returns a new MkyTimelineViewModel.
 */
package app.ui.lambda;

import androidx.compose.ui.unit.LayoutDirection;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;

import kotlin.jvm.functions.Function2;

public final class RoundedSizeFunction implements Function2 {
    public final int kind;

    public RoundedSizeFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                int extent = (Integer) first;
                // The factor is 0 for Ltr and 2 for any other direction, so an extent of 10 gives
                // 0 in Ltr and 10 otherwise.
                return Math.round((1 + ((LayoutDirection) second != LayoutDirection.Ltr ? -1.0F * -1 : -1.0F)) * (extent / 2.0F));
            }
            default: {
                rt.a_2 scope = (rt.a_2) first;
                nt.a_2 params = (nt.a_2) second;
                scope.getClass();
                params.getClass();
                return new MkyTimelineViewModel();
            }
        }
    }
}
