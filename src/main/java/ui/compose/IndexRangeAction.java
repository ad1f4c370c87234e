/*
 * Two-argument callback that unboxes two Integer values and passes them, in order, with the stored
 * DrawableResourceItem to the ItemRangeHandler's onRange method, then returns UnitValue.INSTANCE.
 * A null argument fails on unboxing.
 */
package ui.compose;

import functions.TwoArgFunction;

import lang.UnitValue;

public final class IndexRangeAction implements TwoArgFunction {
    public final DrawableResourceItem callback;
    public final ItemRangeHandler owner;

    public IndexRangeAction(ItemRangeHandler itemRangeHandler, DrawableResourceItem drawableResourceItem) {
        this.owner = itemRangeHandler;
        this.callback = drawableResourceItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Integer) obj).intValue();
        int intValue2 = ((Integer) obj2).intValue();
        this.owner.onRange(this.callback, intValue, intValue2);
        return UnitValue.INSTANCE;
    }
}
