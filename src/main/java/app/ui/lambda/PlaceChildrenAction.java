/*
 * Places the children in the range [from, to) of a captured array. Each child's offset comes from
 * its own alignment in parent data, or from measurer.k() when it has none, plus a base read from
 * sizes at start. m.l() decides whether that offset becomes the y, with the x from
 * crossAxisOffsets, or the x.
 */
package app.ui.lambda;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.LayoutDirection;

import app.ui.lambda.e1_2;
import app.ui.lambda.i3_2;
import app.ui.lambda.j0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PlaceChildrenAction implements Function1 {
    public final int[] sizes;
    public final int start;
    public final int from;
    public final int to;
    public final Placeable[] children;
    public final e1_2 measurer;
    public final int spacing;
    public final LayoutDirection layoutDirection;
    public final int crossAxisSize;
    public final int[] crossAxisOffsets;

    public PlaceChildrenAction(int[] sizes, int start, int from, int to, Placeable[] children, e1_2 measurer, int spacing, LayoutDirection layoutDirection, int crossAxisSize, int[] crossAxisOffsets) {
        this.sizes = sizes;
        this.start = start;
        this.from = from;
        this.to = to;
        this.children = children;
        this.measurer = measurer;
        this.spacing = spacing;
        this.layoutDirection = layoutDirection;
        this.crossAxisSize = crossAxisSize;
        this.crossAxisOffsets = crossAxisOffsets;
    }

    @Override
    public final Object invoke(Object arg) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) arg;
        int[] sizes = this.sizes;
        // A null sizes array gives a base of 0; otherwise sizes must have an entry at start. For
        // example, sizes {0, 40, 90} with start 2 adds 90 to every child.
        int mainOffset = sizes != null ? sizes[start] : 0;
        int from = this.from;
        // When from equals to, the range is empty and nothing is placed.
        for (int index = from; index < to; index++) {
            Placeable child = children[index];
            child.getClass();
            e1_2 m = this.measurer;
            m.getClass();
            Object parentData = child.d();
            i3_2 data;
            if (parentData instanceof i3_2) {
                data = (i3_2) parentData;
            } else {
                data = null;
            }
            j0_2 alignment;
            if (data == null || (alignment = data.c) == null) {
                alignment = m.k();
            }
            int offset = alignment.a(spacing, layoutDirection, child, crossAxisSize) + mainOffset;
            boolean horizontal = m.l();
            int[] crossAxisOffsets = this.crossAxisOffsets;
            if (horizontal) {
                // crossAxisOffsets is indexed relative to from. With from 3 and to 5, children 3
                // and 4 read entries 0 and 1, so the array needs to - from entries.
                Placeable.PlacementScope.q(scope, child, crossAxisOffsets[index - from], offset);
            } else {
                Placeable.PlacementScope.q(scope, child, offset, crossAxisOffsets[index - from]);
            }
        }
        return Unit.INSTANCE;
    }
}
