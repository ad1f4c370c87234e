/*
 * Provides two Function1 callbacks in one class. Kind 0 passes a Boolean and the captured
 * Function0 to invokeCallbackWithFlag. Any other kind maps a tq.i_2 argument to one entry of the
 * captured list.
 */
package com.fennoria.core_compose;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AppTitlePreviewLambda implements Function1 {

    public final int kind;
    public final Object target;

    public AppTitlePreviewLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        return switch (this.kind) {
            case 0 -> AppTitleToolbarWithPreviewKt.invokeCallbackWithFlag((Function0) this.target, (Boolean) p1);
            default -> {
                // the first group holds a 1-based index into the list
                List<CharSequence> list = (List) this.target;
                Object group = ((tq.i_2) p1).a().get(1);
                // For example, a group of "2" yields list.get(1). A group of "0", or one past the
                // list size, throws IndexOutOfBoundsException, and a group that is not digits
                // throws NumberFormatException.
                yield list.get(Integer.parseInt((String) group) - 1);
            }
        };
    }
}
