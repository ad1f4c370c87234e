/*
 * Holds one argument and a kind code, and on invoke casts the argument to the type that kind needs
 * before making a single call. Kinds 0 to 3 each hand the argument to a different static method,
 * and every other value unwraps a window provider.
 */
package com.fennoria.android_main.ui;

import android.view.View;
import android.view.Window;

import com.fennoria.config_impl.ui.SubscriptionSettingsFragment;
import com.fennoria.pf_fediverse.mky_profile.MkyFollowUnfollowPresenter2;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.CrossPostPublishTopAppBarKt;

import misskey.MisskeyUser;

import functions.NoArgFunction;

import providers.InstanceProvider;

import windowing.WindowDecorPair;

public final class SingleArgSupplier implements NoArgFunction {
    public final int kind;
    public final Object arg;

    /**
     * Takes the value before the kind, which is the reverse of the order in ArgPairSupplier's
     * constructor.
     */
    public SingleArgSupplier(Object value, int kind) {
        this.kind = kind;
        this.arg = value;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0: {
                // If arg has the wrong type for the chosen kind, these casts throw
                // ClassCastException, while a null arg passes the cast unchanged.
                result = IntentAcceptorForAppShortcuts.serviceFunctionProviderParams((IntentAcceptorForAppShortcuts) this.arg);
                break;
            }
            case 1: {
                result = SubscriptionSettingsFragment.showGuideOnClick((SubscriptionSettingsFragment) this.arg);
                break;
            }
            case 2: {
                result = MkyFollowUnfollowPresenter2.describeUser((MisskeyUser) this.arg);
                break;
            }
            case 3: {
                result = CrossPostPublishTopAppBarKt.onCancelClicked((CrossPostViewModel.ScreenListener) this.arg);
                break;
            }
            // Covers every kind outside 0 to 3, negatives included, so arg must then be an
            // InstanceProvider whose value is a Window or null.
            default: {
                // Pairs the provided window with its decor view, or null when no window is available.
                Window window = (Window) ((InstanceProvider) this.arg).getValue();
                if (window != null) {
                    View decorView = window.getDecorView();
                    WindowDecorPair windowPair = new WindowDecorPair(window, decorView);
                    result = windowPair;
                } else {
                    result = null;
                }
            }
        }
        return result;
    }
}
