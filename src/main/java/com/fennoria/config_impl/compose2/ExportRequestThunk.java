/*
 * No-argument callback that feeds one captured object to a static function chosen by the variant
 * code.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.usecase.DocumentPickerBridge;

public final class ExportRequestThunk implements kq.a_2 {
    public final int variant;
    public final Object captured;

    public ExportRequestThunk(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        // Variant 0 needs captured to be an ExportRequest and any other code needs an i1.r1_2. A
        // mismatched pairing fails with ClassCastException only when invoked.
        switch (this.variant) {
            case 0: {
                return DocumentPickerEffectKt$DocumentPickerEffect$1$1.exportRequestMessage((DocumentPickerBridge.ExportRequest) this.captured);
            }
            default: {
                return TimelineDisplaySettingsScreenKt.timelineDisplayAction((i1.r1_2) this.captured);
            }
        }
    }
}
