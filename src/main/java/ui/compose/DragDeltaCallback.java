/*
 * Callback that adds a fixed packed delta to an animated value's current PixelOffset. It moves the
 * LocaleTag owner by the sum through moveBy, then invokes the owner's onChanged callback.
 */
package ui.compose;

import anim.AnimatedValue;

import functions.OneArgFunction;

import geometry.PixelOffset;

import lang.UnitValue;

public final class DragDeltaCallback implements OneArgFunction {
    public final long delta;
    public final LocaleTag owner;

    public DragDeltaCallback(LocaleTag localeTag, long j) {
        this.owner = localeTag;
        this.delta = j;
    }

    @Override
    public final Object invoke(Object obj) {
        long c = PixelOffset.plus(((PixelOffset) ((AnimatedValue) obj).current()).packed, this.delta);
        int flags = LocaleTag.flags;
        LocaleTag localeTag = this.owner;
        localeTag.moveBy(c);
        localeTag.onChanged.invoke();
        return UnitValue.INSTANCE;
    }
}
