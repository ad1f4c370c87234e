/*
 * Deferred no-argument call that passes its single captured object to a static function selected
 * by the variant code.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_impl.usecase.DocumentPickerBridge;

public final class ImportRequestThunk implements kq.a_2 {
    public final int variant;
    public final Object captured;

    public ImportRequestThunk(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        // Variant 0 casts captured to ImportRequest and every other code casts it to wq.e0_2. A
        // mismatch surfaces as ClassCastException at invoke time.
        switch (this.variant) {
            case 0: {
                return DocumentPickerEffectKt$DocumentPickerEffect$2$1.importRequestMessage((DocumentPickerBridge.ImportRequest) this.captured);
            }
            default: {
                return TimelineDisplaySettingsScreenKt.collectSettingsScope((wq.e0_2) this.captured);
            }
        }
    }
}
