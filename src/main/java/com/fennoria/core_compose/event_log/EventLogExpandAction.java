/*
 * No-argument callback with two uses, fixed by the constructor. The list-and-function constructor
 * sets kind 0 and applies a filter selection. The ExpandableState constructor sets kind 1, asks
 * the first state's confirmChange about the Expanded value, and if allowed launches a
 * ToggleExpandedBlock on the second state in the captured scope.
 */
package com.fennoria.core_compose.event_log;

import material.ExpandableState;
import app.compose.lambdas.LayoutMeasure;
import material.ToggleExpandedBlock;

import launcher.CoroutineLauncher;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class EventLogExpandAction implements Function0 {

    public final int kind;

    public final Object captured1;

    public final Object captured2;

    public final Object captured3;

    public EventLogExpandAction(ExpandableState expandableState, CoroutineScope coroutineScope, ExpandableState expandableState2) {
        this.kind = 1;
        this.captured1 = expandableState;
        this.captured2 = coroutineScope;
        this.captured3 = expandableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return EventLogScreenKt.applyFilterSelection((List) this.captured1, (Function1) this.captured3, (List) this.captured2);
            default:
                ExpandableState expandableState = (ExpandableState) this.captured1;
                CoroutineScope coroutineScope = (CoroutineScope) this.captured2;
                ExpandableState expandableState2 = (ExpandableState) this.captured3;
                // When confirmChange rejects Expanded, nothing is launched, but invoke still
                // returns TRUE either way.
                if (expandableState.confirmChange.invoke(LayoutMeasure.Expanded).booleanValue()) {
                    CoroutineLauncher.launch(coroutineScope, null, null, new ToggleExpandedBlock(expandableState2, null), 3);
                }
                return Boolean.TRUE;
        }
    }

    /**
     * This constructor stores the function in captured3 and the second list in captured2. That is
     * why kind 0 reads captured1, captured3, captured2 to get back list, function, list order.
     */
    public EventLogExpandAction(List list, Function1 oneArgFunction, List list2) {
        this.kind = 0;
        this.captured1 = list;
        this.captured3 = oneArgFunction;
        this.captured2 = list2;
    }
}
