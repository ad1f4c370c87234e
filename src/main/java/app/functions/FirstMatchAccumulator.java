/*
 * Two-argument function chosen by mode: mode 0 keeps the first l2_2 it sees when each result is
 * passed back in as the first argument, and other modes pass a Composer and an Integer to a render
 * function
 */
package app.functions;

import androidx.compose.runtime.Composer;
import com.fennoria.core_compose.ComposableSingletons$FennoRiaErrorDialogKt;
import com.fennoria.publish_common.presenter.ComposableSingletons$SwitchToCrossPostConfirmPresenterKt;
import wq.l2_2;

public final class FirstMatchAccumulator implements kq.p_2 {
    public final int mode;

    public FirstMatchAccumulator(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.mode) {
            case 0:
                l2_2 found = (l2_2) first;
                zp.f_2.a_2 element = (zp.f_2.a_2) second;
                // Once something has been found it is returned as is, so later elements never
                // replace it
                if (found == null) {
                    if (element instanceof l2_2) {
                        return (l2_2) element;
                    }
                    // Null keeps the search open for the next element
                    return null;
                }
                return found;
            case 1:
                return ComposableSingletons$FennoRiaErrorDialogKt.renderErrorDialog((Composer) first, (Integer) second);
            default:
                return ComposableSingletons$SwitchToCrossPostConfirmPresenterKt.renderCrossPostConfirmContent((Composer) first, (Integer) second);
        }
    }
}
