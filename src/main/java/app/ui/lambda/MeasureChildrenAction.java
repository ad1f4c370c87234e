/*
 * Placement callback for an array of measured children. Each child takes its y from positions, in
 * array order. Its x comes from its own alignment when its parent data is an i3_2 with a non-null
 * c, and from arrangement.b otherwise. The layout direction is read from layoutScope for each
 * child.
 */
package app.ui.lambda;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.LayoutDirection;

import app.ui.lambda.d0_2;
import app.ui.lambda.i3_2;
import app.ui.lambda.j0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MeasureChildrenAction implements Function1 {
    public final Placeable[] children;
    public final d0_2 arrangement;
    public final int availableWidth;
    public final int spacing;
    public final x2.u0_2 layoutScope;
    public final int[] positions;

    public MeasureChildrenAction(Placeable[] children, d0_2 arrangement, int availableWidth, int spacing, x2.u0_2 layoutScope, int[] positions) {
        this.children = children;
        this.arrangement = arrangement;
        this.availableWidth = availableWidth;
        this.spacing = spacing;
        this.layoutScope = layoutScope;
        this.positions = positions;
    }

    @Override
    public final Object invoke(Object arg) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) arg;
        Placeable[] children = this.children;
        int index = 0;
        // positions is indexed by the child's place in the array, so it needs at least
        // children.length entries, or an ArrayIndexOutOfBoundsException is thrown.
        for (Placeable child : children) {
            int next = index + 1;
            child.getClass();
            Object parentData = child.d();
            // Parent data of any other type, or null, is treated as having no alignment.
            boolean isRowColumnData = parentData instanceof i3_2;
            j0_2 alignment = null;
            i3_2 data;
            if (isRowColumnData) {
                data = (i3_2) parentData;
            } else {
                data = null;
            }
            LayoutDirection layoutDirection = layoutScope.getLayoutDirection();
            if (data != null) {
                alignment = data.c;
            }
            // The child's own alignment receives the leftover space, availableWidth minus
            // child.a_5; the fallback receives both sizes separately. For example, a width of 200
            // and an a_5 of 50 pass 150 to the alignment.
            int crossSize = this.availableWidth;
            Placeable.PlacementScope.q(scope, child,
                    alignment != null ? alignment.a(crossSize - child.a_5, layoutDirection, child, spacing) : arrangement.b.a(child.a_5, crossSize, layoutDirection), positions[index]);
            index = next;
        }
        return Unit.INSTANCE;
    }
}
