/*
 * Bundles two one-argument callbacks behind a kind number. Kind 0 passes the stored ConfigValue
 * and the PrefUtil2.Editor argument to persistSwitchConfigValue. Other kinds build an emoji image
 * span from the stored Html.ImageGetter and the string argument.
 */
package com.fennoria.config_impl.cmp.compose;

import android.text.Html;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.ui_core.util.CoreEmojiUtil;

import jp.quasatro.util.ConfigValue;

import kq.OneArgFunction;

// Forwards a captured target and the argument to one of several functions, chosen by kind
public final class ComposeDispatcher1 implements OneArgFunction {
    public final Object target;
    public final int kind;

    public ComposeDispatcher1(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0:
                return SettingsSectionsKt.persistSwitchConfigValue((ConfigValue)this.target, (PrefUtil2.Editor)arg);
            // Any kind other than 0, not just 1, reaches this branch.
            default:
                return CoreEmojiUtil.createShiftedImageSpan((Html.ImageGetter)this.target, (String)arg);
        }
    }
}
