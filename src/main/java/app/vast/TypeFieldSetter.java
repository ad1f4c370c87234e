/*
 * Callback that stores the captured string as the type of the WrapperAd builder it receives,
 * replacing any earlier value.
 */
package app.vast;

import qp.MaybeValue;
import sp.WrapperAd;

public final class TypeFieldSetter implements MaybeValue.ResultConsumer {
    public final String type;

    public TypeFieldSetter(String str) {
        this.type = str;
    }

    @Override
    public final void accept(Object obj) {
        ((WrapperAd.WrapperAdBuilder) obj).type = this.type;
    }
}
