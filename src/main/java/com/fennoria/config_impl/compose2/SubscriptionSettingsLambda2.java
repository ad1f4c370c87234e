/*
 * Renders either a developer-settings row section for a theme or a scaffold whose content lambda
 * captures a name string. For the scaffold, invoke itself works out the change flags and then
 * chooses between rendering and the skip call.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;

import composable.ComposableLambdaFactory;

import functions.Function3;

import app.ui.compose.RowScope;

// Runs one of two composable bodies, chosen by selector.
public final class SubscriptionSettingsLambda2 implements Function3 {
    public final Object payload;
    public final int selector;

    public SubscriptionSettingsLambda2(Object payload, int selector) {
        this.payload = payload;
        this.selector = selector;
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        switch (selector) {
            case 0: {
                Theme theme = (Theme) payload;
                return SubscriptionSettingsScreenKt.developerSettingsSection(theme, (RowScope) scope, (Composer) composer, (Integer) changed);
            }
            default: {
                String name = (String) payload;
                final scaffold.ScaffoldScope scaffoldScope = (scaffold.ScaffoldScope) scope;
                final Composer composerValue = (Composer) composer;
                int combined = (Integer) changed;
                // When the bits under mask 6 are zero, the change state of the scope is computed
                // here with L, or with B when bit 8 is set, and the result sets bit 4 if true or
                // bit 2 if false.
                if ((combined & 6) == 0) {
                    boolean scopeChanged = ((combined & 8) == 0) ? composerValue.L(scaffoldScope) : composerValue.B(scaffoldScope);
                    combined |= scopeChanged ? 4 : 2;
                }
                // Example: changed 0 becomes 4 or 2 above, and (x & 19) is then 0 or 2, never 18,
                // so true is passed; changed 18 skips the block, 18 & 19 is 18, so false is
                // passed.
                if (composerValue.s((combined & 1), ((combined & 19) != 18))) {
                    // Only the bits under mask 14 of the combined flags are kept, and the fixed
                    // constant is ORed in before they go to render.
                    scaffold.ScaffoldKt.render(scaffoldScope, null, 0.0f, null, 0L, 0L, 0.0f, 0.0f,
                            ComposableLambdaFactory.create(-132223210, new scaffold.ScaffoldContentLambda(name), composerValue),
                            composerValue, ((combined & 14) | 805306368));
                } else {
                    composerValue.F();
                }
                return unit.UnitValue.INSTANCE;
            }
        }
    }
}
