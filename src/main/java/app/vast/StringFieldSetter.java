/*
 * Callback that writes the captured string into the description field of an InlineAd builder,
 * overwriting any earlier description.
 */
package app.vast;

import qp.MaybeValue;
import sp.InlineAd;

public final class StringFieldSetter implements MaybeValue.ResultConsumer {
    public final String accept;

    public StringFieldSetter(String str) {
        this.accept = str;
    }

    @Override
    public final void accept(Object obj) {
        ((InlineAd.InlineAdBuilder) obj).description = this.accept;
    }
}
