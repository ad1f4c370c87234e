/*
 * Placement callback that puts each child at an x taken from positions, in array order. Its y
 * comes from the child's own alignment when its parent data is an i3_2 with non-null c, and from
 * measurer.b using child.b otherwise.
 */
package app.ui.lambda;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.LayoutDirection;

import app.ui.lambda.i3_2;
import app.ui.lambda.j0_2;
import app.ui.lambda.l3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaceAllAction implements Function1 {
    public final Placeable[] children;
    public final l3_2 measurer;
    public final int availableWidth;
    public final int spacing;
    public final int[] positions;

    public PlaceAllAction(Placeable[] children, l3_2 measurer, int availableWidth, int spacing, int[] positions) {
        this.children = children;
        this.measurer = measurer;
        this.availableWidth = availableWidth;
        this.spacing = spacing;
        this.positions = positions;
    }

    @Override
    public final Object invoke(Object arg) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) arg;
        Placeable[] children = this.children;
        int index = 0;
        // positions is indexed by the child's place in the array, so it needs at least
        // children.length entries.
        for (Placeable child : children) {
            int next = index + 1;
            child.getClass();
            Object parentData = child.d();
            boolean isRowColumnData = parentData instanceof i3_2;
            j0_2 alignment = null;
            i3_2 data;
            if (isRowColumnData) {
                data = (i3_2) parentData;
            } else {
                data = null;
            }
            if (data != null) {
                alignment = data.c;
            }
            int crossSize = availableWidth;
            // The child's own alignment always gets LayoutDirection.Ltr and the whole
            // availableWidth. The fallback instead receives child.b and availableWidth as separate
            // values.
            int crossOffset = alignment != null ? alignment.a(crossSize, LayoutDirection.Ltr, child, spacing) : measurer.b.a(child.b, crossSize);
            Placeable.PlacementScope.q(scope, child, positions[index], crossOffset);
            index = next;
        }
        return Unit.INSTANCE;
    }
}
