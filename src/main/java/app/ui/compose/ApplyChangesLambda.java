/*
 * Placement callback that places the items list and then the extras list in that order, each
 * element with the same forward flag, while marking the place scope active.
 */
package app.ui.compose;

import functions.OneArgFunction;

import placement.PlaceableNode;

import runtime.ActionContext;

import unit.UnitValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class ApplyChangesLambda implements OneArgFunction {
    public final ActionContext source;
    public final ArrayList items;
    public final Object extras;
    public final boolean forward;

    public ApplyChangesLambda(ActionContext actionContext, ArrayList items, List extras, boolean forward) {
        this.source = actionContext;
        this.items = items;
        this.extras = extras;
        this.forward = forward;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        PlaceableNode.PlaceScope placeScope = (PlaceableNode.PlaceScope) obj;
        // placingActive stays true only for the two loops; it is reset before getValue is read.
        placeScope.placingActive = true;
        ArrayList items = this.items;
        int size = items.size();
        for (int i2 = 0; i2 < size; i2++) {
            ((SortLogMessage) items.get(i2)).place(placeScope, this.forward);
        }
        Object extras = this.extras;
        // extras is kept as an Object but must be a List whose elements, like those of items, are
        // SortLogMessage.
        int size2 = ((Collection) extras).size();
        boolean forward = this.forward;
        for (int i3 = 0; i3 < size2; i3++) {
            ((SortLogMessage) ((List) extras).get(i3)).place(placeScope, forward);
        }
        UnitValue unitValue = UnitValue.INSTANCE;
        placeScope.placingActive = false;
        // The value read from source is discarded; the result is always UnitValue.
        this.source.getValue();
        return unitValue;
    }
}
