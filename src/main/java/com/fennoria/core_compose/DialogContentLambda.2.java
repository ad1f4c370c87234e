/*
 * Supplies two-argument composable content that receives a Composer and an Integer and renders one
 * captured object as classId dictates. Case 0 draws a swatch for a TPColor, and case 1 draws the
 * dark theme selection body with a Function0. Any other id draws the content of a
 * CrossPostActivity.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.TPColor;
import com.fennoria.publish_cross.CrossPostActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContentLambda implements Function2 {
    public final /* synthetic */ Object $context;
    public final /* synthetic */ int classId;

    public /* synthetic */ DialogContentLambda(Object obj, int i10) {
        this.classId = i10;
        this.$context = obj;
    }

    @Override // kq.p_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                return FreeColorPickerDialogKt.ColorSwatch((TPColor) this.$context, (Composer) obj, (Integer) obj2);
            case 1:
                return ThemeSelectionDialogKt.darkThemeSelectionBody((Function0) this.$context, (Composer) obj, (Integer) obj2);
            default:
                return CrossPostActivity.buildContent$lambda$1((CrossPostActivity) this.$context, (Composer) obj, (Integer) obj2);
        }
    }
}
