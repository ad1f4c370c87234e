/*
 * Four-argument callback that unpacks two f2.d_2 values, a Float and a Long. Only while the host's
 * gestureEnabled flag is set, it hands a new GestureUpdateBlock built from them to i.a_2.d with
 * the host's coroutine scope. It returns Unit either way.
 */
package app.gesture;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class UpdateIfEnabledListener implements Function4 {
    public final ViewModelHost owner;

    public UpdateIfEnabledListener(ViewModelHost viewModelHost) {
        this.owner = viewModelHost;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3, Object object4) {
        f2.d_2 dragDetails = (f2.d_2)object;
        f2.d_2 dragDetails2 = (f2.d_2)object2;
        float floatValue = ((Float)object3).floatValue();
        long longValue = (Long)object4;
        if (this.owner.gestureEnabled) {
            // The argument order changes here: the second detail comes before the float, and the
            // first detail comes after it.
            i.a_2.d(this.owner.getCoroutineScope(), null, null, new GestureUpdateBlock(this.owner, dragDetails2, floatValue, dragDetails, longValue, null), 3);
        }
        return Unit.INSTANCE;
    }
}
