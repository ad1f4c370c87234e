/*
 * Holds only a case number, so invoke gets its data from the argument: id 0 casts it to
 * PrefUtil2.Editor, and any other id casts it to Integer, which throws ClassCastException for
 * other types; each is passed to a static helper whose result is returned.
 */
package com.fennoria.core.theme;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.core_compose.ThumbnailSizeDialogPresenter;

import kotlin.jvm.functions.Function1;

/* Runs one of several one-argument lambdas, selected by classId. */
public final class IndexedFunction implements Function1 {
    public final int classId;

    public IndexedFunction(int i) {
        this.classId = i;
    }

    @Override // kq.l_2
    public final Object invoke(Object obj) {
        switch (this.classId) {
            case 0:
                return ThemeMigrationManager.markMigrationDone((PrefUtil2.Editor) obj);
            default:
                return ThumbnailSizeDialogPresenter.saveSinglePhotoSizePercent((Integer) obj);
        }
    }
}
