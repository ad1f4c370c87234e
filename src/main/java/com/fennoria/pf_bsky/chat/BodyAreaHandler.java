/*
 * Dispatches on the kind passed at construction, acting as one of three callbacks. Kinds 0 and 1
 * forward a string, together with the stored Function1, to the link and mention annotation
 * handlers. Any other kind copies a gesture transform onto a drawing scope.
 */
package com.fennoria.pf_bsky.chat;

import gestures.GestureState;

import com.fennoria.pf_bsky.timeline.compose.BsBodyAreaKt;

import graphics.GestureScope;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class BodyAreaHandler implements Function1 {
    public final int kind;
    public final Object target;

    public BodyAreaHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return BsChatScreenKt.onClickLinkAnnotation(
                        (String) value, (Function1) target);
            case 1:
                return BsBodyAreaKt.onMentionAnnotation(
                        (String) value, (Function1) target);
            // Any kind other than 0 or 1 lands here. The offset feeds both setOffset and setPivot.
            // The boxed scale values are read through Number, so any numeric box type works.
            default:
                GestureState state = (GestureState) target;
                GestureScope scope = (GestureScope) value;
                scope.setOffset(state.transform.getOffset());
                scope.setPivot(state.transform.getOffset());
                scope.setScaleX(((Number) state.transform.scaleX.get()).floatValue());
                scope.setScaleY(((Number) state.transform.scaleY.get()).floatValue());
                return Unit.INSTANCE;
        }
    }
}
