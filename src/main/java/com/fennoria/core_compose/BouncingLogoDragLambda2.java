/*
 * Holds the coroutine scope, a mutable state and two animatable offsets captured at construction.
 * The two-argument drag callback forwards them unchanged to the logo drag handler, together with
 * the drag scope and drag details it receives.
 */
package com.fennoria.core_compose;

import gesture.DragScope;

import widget.AnimatableOffset;

import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

import drag.DragDetails;

import kotlin.jvm.functions.Function2;

// 捕獲したスコープ・状態・オフセットを BouncingDraggableLogo のドラッグ処理へ渡す。
public final class BouncingLogoDragLambda2 implements Function2 {
    public final CoroutineScope scope;
    public final MutableState state;
    public final AnimatableOffset offset;
    public final AnimatableOffset targetOffset;

    /**
     * The parameter order differs from the handler call below, where state comes before the two
     * offsets, so keep both orders in mind when editing.
     */
    public BouncingLogoDragLambda2(CoroutineScope scope, AnimatableOffset offset, AnimatableOffset targetOffset, MutableState state) {
        this.scope = scope;
        this.state = state;
        this.offset = offset;
        this.targetOffset = targetOffset;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        DragScope dragScope = (DragScope) o;
        DragDetails dragDetails = (DragDetails) o1;
        return BouncingDraggableLogoKt$BouncingDraggableLogo$4$1.onDragGesture(scope, state, offset, targetOffset, dragScope, dragDetails);
    }
}
