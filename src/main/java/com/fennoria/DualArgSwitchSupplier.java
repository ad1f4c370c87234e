/*
 * Defers one of four two-input static calls until invoke, with both inputs and the choice of call
 * fixed at construction; each call gets the two stored values cast to its own parameter types.
 */
package com.fennoria;

import com.fennoria.android_main.presenter.BottomToolbarPresenter;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.custom_emoji_picker.adapter.RowRenderItem;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.TabId;
import com.fennoria.ui_core.util.MyLinkMovementMethod;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Several no-argument lambda bodies with two captured values merged into one class;
 * {@code selector} picks the body.
 */
public final class DualArgSwitchSupplier implements Function0 {
    public final int selector;
    public final Object first;
    public final Object second;
    /**
     * The selector comes first in this constructor, unlike the one-argument switch classes.
     */
    public DualArgSwitchSupplier(int selector, Object first, Object second) {
        this.selector = selector;
        this.first = first;
        this.second = second;
    }
    @Override
    public final Object invoke() {
        // Only 0, 1 and 2 are matched; every other selector runs the log-message builder, which
        // casts both stored values to String.
        switch (this.selector) {
            case 0:
                // Both stored values are cast to DataManagementActivity, so the same activity
                // instance can fill both places.
                return DataManagementActivity.showVacuumDbConfirmDialog((DataManagementActivity) first, (DataManagementActivity) second);
            case 1:
                return BottomToolbarPresenter.jumpTargetMessage((AccountIdWIN) first, (TabId) second);
            case 2:
                return CustomEmojiPickerScreenKt.onCategoryNameRowClick((Function1) first, (RowRenderItem) second);
            default:
                return MyLinkMovementMethod.buildDelegateLogMessage((String) first, (String) second);
        }
    }
}
