/*
 * Captures one object and a selector, and on each two-argument call passes that object, a Composer
 * and an unboxed int to one of two static composable helpers.
 */
package com.fennoria.custom_emoji_picker;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.profile.presenter.BsProfileDebugMenuPresenterKt;

import kq.Function2;
import kq.NoArgFunction;

public final class ThemedComposable implements Function2 {
    public final int classId;
    public final Object target;

    public ThemedComposable(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // kq.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Selector 0 expects a Theme as target. Every other value expects a NoArgFunction, which
        // goes to the profile debug picker. A null second argument fails when the int is unboxed.
        switch (this.classId) {
            case 0:
                return CustomEmojiPickerScreenKt.TabBarAndContent$lambda$15$lambda$14((Theme) this.target, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return BsProfileDebugMenuPresenterKt.showDebugCandidatePicker$lambda$4((NoArgFunction) this.target, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
