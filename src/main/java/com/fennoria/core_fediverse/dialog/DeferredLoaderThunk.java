/*
 * Holds a case number and two objects, and on invoke passes them to one of three static helpers
 * chosen by that number, casting each object to the parameter type of that helper.
 */
package com.fennoria.core_fediverse.dialog;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.db_impl.DatabaseRepositoryImpl;
import com.fennoria.domain.TPEmoji;
import com.fennoria.domain.TabKey;

import java.util.List;

public final class DeferredLoaderThunk implements kq.a_2 {
    public final int caseId;
    public final Object target;
    public final Object arg;

    public DeferredLoaderThunk(int fieldId, Object obj, Object obj2) {
        this.caseId = fieldId;
        this.target = obj;
        this.arg = obj2;
    }

    @Override
    public final Object invoke() {
        switch (caseId) {
            case 0:
                return FediverseScreenNameSelectDialog.createMImageGetter((b.o_2) target,
                        (FediverseScreenNameSelectDialog) arg);
            case 1:
                return CustomEmojiPickerScreenKt.onEmojiClicked((kq.l_2) target, (TPEmoji) arg);
            // Every case number other than 0 and 1 reaches here, expecting a List as target and a
            // TabKey as arg.
            default:
                return DatabaseRepositoryImpl.describeSavedRecords((List) target, (TabKey) arg);
        }
    }
}
