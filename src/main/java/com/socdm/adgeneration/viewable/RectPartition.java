/*
 * Splits a list of possibly overlapping rectangles into pairwise non-overlapping rectangles that
 * cover the same total area. Each round sorts the remaining rectangles, keeps the first one and
 * cuts each other rectangle down to the pieces that lie outside it. Those pieces become the input
 * of the next round. An empty input gives an empty result, and the caller's list itself is not
 * changed.
 */
package com.socdm.adgeneration.viewable;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;

public final class RectPartition {
    public final ArrayList rects;

    public RectPartition(ArrayList inputRects) {
        if (inputRects.isEmpty()) {
            this.rects = new ArrayList();
            return;
        }
        ArrayList remaining = new ArrayList(inputRects);
        ArrayList nextRemaining = new ArrayList();
        ArrayList result = new ArrayList();
        // Keeps the first rectangle and cuts the others into the parts that lie outside of it
        while (!remaining.isEmpty()) {
            Collections.sort(remaining, new RectComparator());
            Rect first = (Rect) remaining.remove(0);
            result.add(first);
            for (Object element : remaining) {
                Rect other = (Rect) element;
                // A rectangle lying entirely inside the kept one adds no new area, so it is
                // discarded.
                if (!first.contains(other)) {
                    Rect overlap = new Rect();
                    // setIntersect succeeds only for a positive-area overlap. Rectangles that
                    // merely touch along an edge take the else branch and go forward whole.
                    if (overlap.setIntersect(other, first)) {
                        // The left and right strips span the other rectangle's full height, while
                        // the top and bottom strips span only the overlap's width. This keeps the
                        // four strips from overlapping each other.
                        Rect leftPart = new Rect(other.left, other.top, overlap.left, other.bottom);
                        Rect topPart = new Rect(overlap.left, other.top, overlap.right, overlap.top);
                        Rect bottomPart = new Rect(overlap.left, overlap.bottom, overlap.right, other.bottom);
                        Rect rightPart = new Rect(overlap.right, other.top, other.right, other.bottom);
                        if (leftPart.width() > 0 && leftPart.height() > 0) {
                            nextRemaining.add(leftPart);
                        }
                        if (topPart.width() > 0 && topPart.height() > 0) {
                            nextRemaining.add(topPart);
                        }
                        if (bottomPart.width() > 0 && bottomPart.height() > 0) {
                            nextRemaining.add(bottomPart);
                        }
                        if (rightPart.width() > 0 && rightPart.height() > 0) {
                            nextRemaining.add(rightPart);
                        }
                    } else {
                        nextRemaining.add(new Rect(other));
                    }
                }
            }
            // The pieces become the next round's input, and a fresh list collects that round's
            // cuts.
            ArrayList swap = nextRemaining;
            nextRemaining = new ArrayList();
            remaining = swap;
        }
        this.rects = result;
    }
}
