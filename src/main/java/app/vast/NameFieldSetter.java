/*
 * Callback that sets the name of the LinearAd builder it receives to the captured string,
 * replacing any earlier name.
 */
package app.vast;

import qp.MaybeValue;
import sp.LinearAd;

public final class NameFieldSetter implements MaybeValue.ResultConsumer {
    public final String name;

    public NameFieldSetter(String str) {
        this.name = str;
    }

    @Override
    public final void accept(Object obj) {
        ((LinearAd.LinearAdBuilder) obj).name = this.name;
    }
}
