/*
 * Captures a target, two callbacks and a changed mask. When invoked with a Composer and boxed
 * flags, it forwards all six values to one of two recompose functions: kind 0 for a settings page,
 * any other kind for the replies filter dialog.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.config_api.SettingsPageType;
import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_bsky.timeline.compose.BsRepliesFilterDialogKt;

import kq.Function2;
import kq.NoArgFunction;
import kq.OneArgFunction;

public final class SettingsPageContentLambda implements Function2 {
    public final int kind;
    public final Object target;
    public final NoArgFunction onAction;
    public final OneArgFunction onChange;
    public final int changed;

    /**
     * Kind comes last in the constructor, unlike the field order.
     */
    public SettingsPageContentLambda(Object target, NoArgFunction onAction, OneArgFunction onChange, int changed, int kind) {
        this.kind = kind;
        this.target = target;
        this.onAction = onAction;
        this.onChange = onChange;
        this.changed = changed;
    }

    /**
     * changedFlags is unboxed with intValue, so it must be a non-null Integer. The cast of target
     * depends on kind: SettingsPageType for 0, PaneInfo otherwise.
     */
    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (this.kind) {
            case 0:
                return CmpSettingsScreenKt.recomposeSettingsPageLate((SettingsPageType) this.target, this.onAction, this.onChange, this.changed, (Composer) composer, ((Integer) changedFlags).intValue());
            default:
                return BsRepliesFilterDialogKt.recomposeRepliesFilterDialog((PaneInfo) this.target, this.onAction, this.onChange, this.changed, (Composer) composer, ((Integer) changedFlags).intValue());
        }
    }
}
