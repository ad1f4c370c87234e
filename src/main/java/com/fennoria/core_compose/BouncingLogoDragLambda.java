/*
 * Turns a one-argument callback into a call to
 * BouncingDraggableLogoKt$BouncingDraggableLogo$3$1.handleDrag. Each invoke casts its argument to
 * DragDetails and forwards it together with the two no-arg callbacks and the StateHolder captured
 * at construction.
 */
package com.fennoria.core_compose;

import gesture.DragDetails;

import state.StateHolder;

public final class BouncingLogoDragLambda implements functions.OneArgFunction {
    public final StateHolder $dragState;
    public final functions.NoArgFunction $openDomainBlockList;

    public final functions.NoArgFunction $openPreview;

    /**
     * Argument order differs from field order: the first callback becomes $openDomainBlockList,
     * the second $openPreview, and the StateHolder comes last.
     */
    public BouncingLogoDragLambda(functions.NoArgFunction noArgFunction, functions.NoArgFunction noArgFunction2, StateHolder stateHolder) {
        this.$openDomainBlockList = noArgFunction;
        this.$openPreview = noArgFunction2;
        this.$dragState = stateHolder;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        functions.NoArgFunction noArgFunction = this.$openDomainBlockList;
        functions.NoArgFunction noArgFunction2 = this.$openPreview;
        return BouncingDraggableLogoKt$BouncingDraggableLogo$3$1.handleDrag(noArgFunction, noArgFunction2, this.$dragState, (DragDetails) obj);
    }
}
