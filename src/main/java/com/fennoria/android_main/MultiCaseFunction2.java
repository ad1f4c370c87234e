/*
 * Dispatches a two-argument call to one of three behaviours chosen by an index fixed at
 * construction, using a captured object as context. Cases 0 and 1 forward to static functions. Any
 * other index builds bottom-sheet anchors from the sheet's measured size and the maximum height in
 * the layout constraints, then picks the anchor the sheet should settle on from its current state
 * and returns both as a pair.
 */
package com.fennoria.android_main;

import androidx.compose.runtime.Composer;

import com.google.android.gms.internal.ads.i22;
import com.google.android.gms.internal.measurement.w9_2;
import com.fennoria.pf_bsky.chat.BsChatMessageTapMenuKt;

import sheet.BottomSheetState;
import app.compose.lambdas.LayoutMeasure;

import java.util.ArrayList;
import java.util.Arrays;

import base.UnitValue;
import base.Pair2;

import gestures.AnchorSet;
import gestures.AnchorsBuilder;

import functions.Function2;
import functions.NoArgFunction;

import parameters.DefinitionParameters;
import scope.RootScope;

import unit.PackedConstraints;
import unit.PackedSize;

public final class MultiCaseFunction2 implements Function2 {
    /**
     * Its type depends on caseIndex: AppBase for 0, NoArgFunction for 1, BottomSheetState
     * otherwise; a mismatch fails with ClassCastException in invoke.
     */
    public final Object captured;
    public final int caseIndex;

    public MultiCaseFunction2(Object obj, int i) {
        this.caseIndex = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseIndex) {
            case 0:
                return AppBase.createScopedInstance((AppBase) this.captured, (RootScope) obj, (DefinitionParameters) obj2);
            case 1:
                return BsChatMessageTapMenuKt.tapMenuContent((NoArgFunction) this.captured, (Composer) obj, (Integer) obj2);
            default:
                BottomSheetState sheetState = (BottomSheetState) this.captured;
                PackedSize sheetSize = (PackedSize) obj;
                float g = PackedConstraints.maxHeight(((PackedConstraints) obj2).value);
                AnchorsBuilder anchorsBuilder = new AnchorsBuilder<>();
                LayoutMeasure layoutMeasure = LayoutMeasure.Hidden;
                anchorsBuilder.add(layoutMeasure, g);
                // the low 32 bits of the packed size hold the height
                float sheetHeight = (int) (sheetSize.packedValue & 4294967295L);
                LayoutMeasure partiallyExpanded = LayoutMeasure.PartiallyExpanded;
                // A partially expanded anchor at half height is added only for sheets taller than
                // half the space that do not skip it; with g 1000 and height 800, anchors are
                // Hidden at 1000, PartiallyExpanded at 500 and Expanded at 200.
                if (sheetHeight > g / 2 && !sheetState.skipPartiallyExpanded) {
                    anchorsBuilder.add(partiallyExpanded, g / 2.0f);
                }
                int i = (int) (4294967295L & sheetSize.packedValue);
                LayoutMeasure expanded = LayoutMeasure.Expanded;
                // A zero-height sheet gets no Expanded anchor; a sheet taller than g is clamped to
                // position 0.
                if (i != 0) {
                    anchorsBuilder.add(expanded, Math.max(0.0f, g - i));
                }
                UnitValue unitValue = UnitValue.INSTANCE;
                float[] positions = anchorsBuilder.positions;
                ArrayList keys = anchorsBuilder.keys;
                int size = keys.size();
                i22.m(size, positions.length);
                // Only the first size positions are copied, so the anchor set holds exactly one
                // position per key.
                AnchorSet anchorSet = new AnchorSet<>(keys, Arrays.copyOfRange(positions, 0, size));
                int ordinal = ((LayoutMeasure) sheetState.draggableState.valueState.getValue()).ordinal();
                // Ordinal 1 keeps Hidden unless Expanded exists; ordinal 2 prefers
                // PartiallyExpanded, then Expanded, then Hidden; any other ordinal returns null
                // instead of a pair.
                if (ordinal == 0) {
                    layoutMeasure = LayoutMeasure.Hidden;
                } else if (ordinal == 1) {
                    if (anchorSet.hasAnchor(expanded)) {
                        layoutMeasure = expanded;
                    }
                } else if (ordinal == 2) {
                    if (anchorSet.hasAnchor(partiallyExpanded)) {
                        layoutMeasure = partiallyExpanded;
                    } else if (anchorSet.hasAnchor(expanded)) {
                        layoutMeasure = expanded;
                    }
                } else {
                    w9_2.c();
                    return null;
                }
                return new Pair2<>(anchorSet, layoutMeasure);
        }
    }
}
