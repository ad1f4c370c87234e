/*
 * Forwards a two-argument composable call (Composer and Integer) to one of three targets. Each
 * target receives an enum value, an argument, a callback and the stored flags. The first
 * constructor fixes kind 0 for a SettingsPageType with a Function1 argument; the second takes any
 * kind. What the stored fields mean changes with kind, so argument and enumValue are cast
 * differently in each case.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.config_api.SettingsPageType;
import com.fennoria.domain.TPIcons2;
import com.fennoria.domain_fediverse.MstQuoteApprovalPolicy;
import com.fennoria.publish_common.PublishMoreMenuKt;
import com.fennoria.publish_mst.cmp.components.MstQuoteApprovalPolicySelectDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsPageComposeFunction implements Function2 {
    public final int kind;
    public final Enum enumValue;
    public final Function0 callback;
    public final Object argument;
    public final int flags;

    public SettingsPageComposeFunction(SettingsPageType settingsPageType, Function0 callback, Function1 argument, int flags) {
        // Always the settings-page case, whatever the other parameters hold.
        this.kind = 0;
        this.enumValue = settingsPageType;
        this.callback = callback;
        this.argument = argument;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return CmpSettingsScreenKt.SettingsPageWithNav$lambda$5((SettingsPageType) this.enumValue, this.callback, (Function1) this.argument, this.flags, (Composer) obj, (Integer) obj2);
            case 1:
                // Kind 1 reads argument as a String and enumValue as TPIcons2, and passes argument
                // before callback.
                return PublishMoreMenuKt.MoreMenuItem$lambda$11((TPIcons2) this.enumValue, (String) this.argument, this.callback, this.flags, (Composer) obj, (Integer) obj2);
            default:
                return MstQuoteApprovalPolicySelectDialogKt.MstQuoteApprovalPolicySelectDialog$lambda$12((MstQuoteApprovalPolicy) this.enumValue, (Function1) this.argument, this.callback, this.flags, (Composer) obj, (Integer) obj2);
        }
    }

    public SettingsPageComposeFunction(Enum enumValue, Object argument, Function0 callback, int flags, int kind) {
        this.kind = kind;
        this.enumValue = enumValue;
        this.argument = argument;
        this.callback = callback;
        this.flags = flags;
    }
}
