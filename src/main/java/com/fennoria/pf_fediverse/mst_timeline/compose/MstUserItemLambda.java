/*
 * Two one-argument callbacks chosen by mode. The first is a mention long-click handler. The second
 * is a disposable-effect body that registers a child animation with a looping transition: it adds
 * the child to the transition's animation list, sets the refresh flag, and returns a disposer
 * built from the same transition and child.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import animation.ChildAnimationDisposer;
import animation.LoopingTransition;

import com.fennoria.core_compose.HapticFeedbackProvider;

import functions.OneArgFunction;

import runtime.DisposableEffectScope;
import runtime.FloatStateValue;

public final class MstUserItemLambda implements OneArgFunction {
    public final int mode;
    public final Object target;
    public final Object arg;

    public MstUserItemLambda(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // Mode 0 needs a String at call time, along with the captured haptic provider and
                // callback.
                return MstUserItemKt.onMentionLongClick((HapticFeedbackProvider) this.target, (OneArgFunction) this.arg, (String) obj);
            default:
                LoopingTransition transition = (LoopingTransition) this.target;
                LoopingTransition.ChildAnimation childAnimation = (LoopingTransition.ChildAnimation) this.arg;
                DisposableEffectScope disposableEffectScope = (DisposableEffectScope) obj;
                // The child is added before the flag is set, so the list already contains it when
                // the flag changes.
                transition.animations.add(childAnimation);
                ((FloatStateValue) transition.refreshNeeded).setValue(Boolean.TRUE);
                // The disposer receives the same transition and child that were just added, which
                // links it to this registration.
                return new ChildAnimationDisposer(transition, childAnimation);
        }
    }
}
