/*
 * Callback that appends the captured value to the click tracking list of a VideoClicks builder;
 * the value must be a String, or the cast fails.
 */
package app.vast;

import qp.MaybeValue;
import sp.VideoClicks;

public final class StringListAdder implements MaybeValue.ResultConsumer {
    public final Object value;

    public StringListAdder(Object obj) {
        this.value = obj;
    }

    @Override
    public void accept(Object obj) {
        ((VideoClicks.VideoClicksBuilder) obj).clickTrackings.add((String) this.value);
    }
}
