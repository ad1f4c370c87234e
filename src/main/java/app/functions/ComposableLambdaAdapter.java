/*
 * Two-argument function whose behaviour is fixed by the mode given at construction: mode 0 folds
 * one element into an Integer count, and every other mode passes a Composer and an Integer to one
 * of two render functions
 */
package app.functions;

import androidx.compose.runtime.Composer;
import com.fennoria.core_compose.ComposableSingletons$FennoRiaDialogFooterRowKt;
import com.fennoria.publish_common.presenter.ComposableSingletons$MediaTypeSelectAreaKt;
import wq.l2_2;

public final class ComposableLambdaAdapter implements kq.p_2 {
    public final int mode;

    public ComposableLambdaAdapter(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0:
                zp.f_2.a_2 element = (zp.f_2.a_2) second;
                if (element instanceof l2_2) {
                    Integer count = first instanceof Integer ? (Integer) first : null;
                    // A missing or non-Integer first argument counts as 1, so a matching element
                    // with first null returns 2, and first 3 returns 4
                    int value = count != null ? count : 1;
                    // A zero count yields the matching element instead of a number
                    if (value == 0) {
                        return element;
                    }
                    return Integer.valueOf(value + 1);
                }
                // An element that is not an l2_2 passes the first argument back unchanged
                return first;
            case 1:
                return ComposableSingletons$FennoRiaDialogFooterRowKt.renderDialogFooterRow((Composer) first, (Integer) second);
            // Any mode other than 0 or 1, negatives included, lands here
            default:
                return ComposableSingletons$MediaTypeSelectAreaKt.renderSelectAreaLabelB((Composer) first, (Integer) second);
        }
    }
}
