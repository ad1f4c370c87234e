/*
 * A one-argument callback that $arity switches between an account-click handler, a notification
 * handler and a Context unwrapper.
 */
package com.fennoria.core_compose;

import android.content.Context;
import android.content.ContextWrapper;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mky_notifications.RenderMkyNotificationKt;

import iw.b_2;

import kotlin.jvm.functions.Function1;

public final class AppContextFunction1 implements Function1
{
    public final int $arity;
    
    public AppContextFunction1(final int $arity) {
        this.$arity = $arity;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.$arity) {
            case 0: {
                return AppTitleToolbarWithPreviewKt.onAccountClick((TPAccount)o);
            }
            // For any $arity but 0 or 1, this returns the base context one level down when the
            // argument is a ContextWrapper, such as an Activity, and null otherwise; getClass on a
            // null argument throws NullPointerException before the check.
            default: {
                final Context context = (Context)o;
                context.getClass();
                Context baseContext;
                if (context instanceof ContextWrapper) {
                    baseContext = ((ContextWrapper)context).getBaseContext();
                }
                else {
                    baseContext = null;
                }
                return baseContext;
            }
            case 1: {
                return RenderMkyNotificationKt.discardNotificationUserAlt((b_2)o);
            }
        }
    }
}
