/*
 * Callback that sets the url of a CompanionAd builder to the captured string; a later call
 * overwrites an earlier one.
 */
package app.vast;

import qp.MaybeValue;
import sp.CompanionAd;

public final class UrlFieldSetter implements MaybeValue.ResultConsumer {
    public final String url;

    public UrlFieldSetter(String str) {
        this.url = str;
    }

    @Override
    public final void accept(Object obj) {
        ((CompanionAd.CompanionAdBuilder) obj).url = this.url;
    }
}
