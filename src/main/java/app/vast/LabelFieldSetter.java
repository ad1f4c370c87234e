/*
 * Callback that overwrites the label of the NonLinearAd builder it receives with the captured
 * string, so the last call wins.
 */
package app.vast;

import qp.MaybeValue;
import sp.NonLinearAd;

public final class LabelFieldSetter implements MaybeValue.ResultConsumer {
    public final String accept;

    public LabelFieldSetter(String str) {
        this.accept = str;
    }

    @Override
    public final void accept(Object obj) {
        ((NonLinearAd.NonLinearAdBuilder) obj).label = this.accept;
    }
}
