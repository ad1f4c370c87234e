/*
 * Provides two no-argument callbacks that both work through a CoroutineScope; which constructor
 * overload is used sets the kind. The ConfigValue overload forwards the config, change callback,
 * scope and ActionContext to onSwitchToggled. The SheetState overload handles the sheet in one of
 * two ways. If the sheet is expanded and has a partially expanded anchor, it resets progress and
 * moves the sheet to that anchor. Otherwise it launches a coroutine on the sheet and runs the
 * success callback once that job completes. The fields first, second and third hold different
 * types for each kind, so invoke casts them by kind.
 */
package com.fennoria.config_impl.cmp.compose;

import com.fennoria.config_impl.compose2.ConfigLambdaDispatcher;

import app.compose.lambdas.ComposeDispatcher4;
import app.compose.lambdas.LayoutMeasure;
import app.compose.lambdas.PartialExpandBlock;
import app.compose.lambdas.ResetProgressBlock;
import app.compose.lambdas.SheetState;

import i.CoroutineLauncher;

import i1.ActionContext;

import jp.quasatro.util.ConfigValue;

import kq.NoArgFunction;
import kq.OneArgFunction;

import widget.AnimatedValue;

import vp.UnitValue;

import wq.CoroutineScope;

public final class LaunchedEffectBlock implements NoArgFunction {
    public final CoroutineScope scope;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Set only by the constructors: 0 for the ConfigValue overload and 1 for the SheetState
     * overload. invoke treats anything other than 0 as the sheet case.
     */
    public final int kind;

    public LaunchedEffectBlock(ConfigValue config, OneArgFunction onChange, CoroutineScope scope, ActionContext actionContext) {
        this.kind = 0;
        this.first = config;
        this.second = onChange;
        this.scope = scope;
        this.third = actionContext;
    }

    public LaunchedEffectBlock(SheetState state, CoroutineScope scope, AnimatedValue progress, NoArgFunction onSuccess) {
        this.kind = 1;
        this.first = state;
        // progress goes into second and onSuccess into third, matching the casts in the default
        // branch of invoke.
        this.second = progress;
        this.scope = scope;
        this.third = onSuccess;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ConfigValue config = (ConfigValue)this.first;
                OneArgFunction onChange = (OneArgFunction)this.second;
                ActionContext actionContext = (ActionContext)this.third;
                return SettingsSectionsKt.onSwitchToggled(config, onChange, this.scope, actionContext);
            default:
                final SheetState sheetState = (SheetState)this.first;
                final AnimatedValue progress = (AnimatedValue)this.second;
                final NoArgFunction onSuccess = (NoArgFunction)this.third;
                // Fall back to the partially expanded state when available, otherwise hide and then notify
                if (sheetState.getCurrentValue() == LayoutMeasure.Expanded && sheetState.draggableState.getAnchors().hasAnchorFor(LayoutMeasure.PartiallyExpanded)) {
                    // Both coroutines are started one after the other on the same scope, and
                    // neither waits for the other. onSuccess is not called on this path.
                    CoroutineLauncher.launch(this.scope, null, null, new ResetProgressBlock(progress, null), 3);
                    CoroutineLauncher.launch(this.scope, null, null, new PartialExpandBlock(sheetState, null), 3);
                } else {
                    // onSuccess is wrapped in a ConfigLambdaDispatcher and registered through
                    // invokeOnCompletion on the launched job. This means it is reached only after
                    // that job completes, not when invoke returns.
                    CoroutineLauncher.launch(this.scope, null, null, new ComposeDispatcher4(sheetState, null), 3).invokeOnCompletion(new ConfigLambdaDispatcher(onSuccess, 3));
                }
                // Both branches return the unit value at once, without waiting for the launched
                // coroutines to finish.
                return UnitValue.INSTANCE;
        }
    }
}
