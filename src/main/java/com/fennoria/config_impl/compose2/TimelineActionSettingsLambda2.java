/*
 * Captures everything buildSettingsLazyColumn needs except the BoxScope, which arrives as the
 * single invoke argument. All seven captured values are passed through in constructor order, so
 * each call builds from whatever those objects hold at that moment.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core.api.ServiceFunctionProvider;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;

import state.ActionContext;

import app.ui.compose.BoxScope;

import functions.OneArgFunction;

import flow.MutableStateFlow;
import flow.StateFlow;

public final class TimelineActionSettingsLambda2 implements OneArgFunction {
    public final Edition edition;
    public final StateFlow stateFlow;
    public final Theme theme;
    public final OneArgFunction callback;
    public final ServiceFunctionProvider serviceFunctionProvider;
    public final ActionContext actionContext;
    public final ActionContext actionContext2;

    /**
     * The flow is accepted as a MutableStateFlow but kept under the StateFlow type, so this class
     * only hands it on. Because the two ActionContext parameters share a type, swapping them still
     * compiles, so callers must keep the order.
     */
    public TimelineActionSettingsLambda2(Edition edition, MutableStateFlow stateFlow, Theme theme, OneArgFunction callback, ServiceFunctionProvider serviceFunctionProvider, ActionContext actionContext, ActionContext actionContext2) {
        this.edition = edition;
        this.stateFlow = stateFlow;
        this.theme = theme;
        this.callback = callback;
        this.serviceFunctionProvider = serviceFunctionProvider;
        this.actionContext = actionContext;
        this.actionContext2 = actionContext2;
    }

    @Override
    public final Object invoke(Object obj) {
        return TimelineActionSettingsScreenKt.buildSettingsLazyColumn(this.edition, this.stateFlow, this.theme, this.callback, this.serviceFunctionProvider, this.actionContext, this.actionContext2, (BoxScope) obj);
    }
}
