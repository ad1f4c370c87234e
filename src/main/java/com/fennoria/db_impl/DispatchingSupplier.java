/*
 * Defers one of five calls that use two captured objects, selected by index. The calls add an
 * event log in a transaction, import a theme and remove the dialog view, build a log message about
 * user-list size, open a thumbnail size config, or describe an account URI. Each branch casts
 * value and value2 to the types its target expects, so a caller must pair the index with arguments
 * of matching types.
 */
package com.fennoria.db_impl;

import android.net.Uri;

import com.fennoria.domain.EventLog;
import com.fennoria.domain.Theme;
import com.fennoria.main_usecase_impl.ShowImportDesignConfirmDialogPresenter;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.BsUserDelegate;
import com.fennoria.pf_bsky.timeline.presenter.BsMediaSubMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class DispatchingSupplier implements Function0 {
    public final int index;
    public final Object value;
    public final Object value2;

    public DispatchingSupplier(int index, Object value, Object value2) {
        this.index = index;
        this.value = value;
        this.value2 = value2;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return EventLogDataStoreImpl.addInTransaction((EventLogDataStoreImpl) this.value, (EventLog) this.value2);
            case 1:
                return ShowImportDesignConfirmDialogPresenter.importThemeAndRemoveView((ShowImportDesignConfirmDialogPresenter) this.value, (Theme) this.value2);
            case 2:
                // The arguments are passed in reverse here: value2 is the String and value is the
                // List. For this case, construct with index, list, then string.
                return BsUserDelegate.usersSizeLogMessage((String) this.value2, (List) this.value);
            case 3:
                return BsMediaSubMenuPresenterKt.openMultiThumbnailSizeConfig((BsTimelineViewModel) this.value, (Function0) this.value2);
            // Any index other than 0 to 3 takes this branch, which expects a Uri in value and a
            // String in value2.
            default:
                return MstTimelineFragment2.describeAccountNameUri((Uri) this.value, (String) this.value2);
        }
    }
}
