/*
 * Callback that writes the captured string into the content field of a CompanionAd builder; any
 * other argument type fails the cast.
 */
package app.vast;

import qp.MaybeValue;
import sp.CompanionAd;

public final class ContentFieldSetter implements MaybeValue.ResultConsumer {
    public final String accept;

    public ContentFieldSetter(String str) {
        this.accept = str;
    }

    @Override
    public final void accept(Object obj) {
        ((CompanionAd.CompanionAdBuilder) obj).content = this.accept;
    }
}
