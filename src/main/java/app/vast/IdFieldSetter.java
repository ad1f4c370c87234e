/*
 * Callback that stores the captured string as the id of the VideoClicks builder it is handed,
 * replacing any earlier id.
 */
package app.vast;

import qp.MaybeValue;
import sp.VideoClicks;

public final class IdFieldSetter implements MaybeValue.ResultConsumer {
    public final String id;

    public IdFieldSetter(String str) {
        this.id = str;
    }

    @Override
    public final void accept(Object obj) {
        ((VideoClicks.VideoClicksBuilder) obj).id = this.id;
    }
}
