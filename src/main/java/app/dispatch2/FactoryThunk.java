/*
 * No-argument supplier that picks its result by kind. Most kinds cast source and forward it to one
 * static helper. Kind 8 builds an SQLiteOpenHelper from a settings object, and the default branch
 * clears a flag and returns vp.c0_2.a. Source must match the type expected for its kind, or the
 * cast throws ClassCastException.
 */
package app.dispatch2;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.domain.TPEmoji;
import com.fennoria.login_fediverse.LoginToFediverseActivity;
import com.fennoria.pf_bsky.timeline.BlueskyFragmentViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstSearchProgressDialogPresenter;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import java.io.File;
import java.util.Objects;

public final class FactoryThunk implements kq.a_2 {
    public final Object source;
    public final int kind;

    public FactoryThunk(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ComponentHelpers.provideFactoryValue((ComponentHelpers) this.source);
            case 1:
                return CustomEmojiPickerViewModel.describeAddToDeck((TPEmoji) this.source);
            case 2:
                return LoginToFediverseActivity.viewModelFactory((LoginToFediverseActivity) this.source);
            case 3:
                return BlueskyFragmentViewModel.paneTypeOf((BlueskyFragmentViewModel) this.source);
            case 4:
                return MstSearchProgressDialogPresenter.dismissDialogAction((MstSearchProgressDialogPresenter) this.source);
            case 5:
                return MstProfileEditViewModel.fieldMaxLogMessage((MstProfileEditViewModel) this.source);
            case 6:
                return MastodonPublishViewModel.getAutoBackupDraft((MastodonPublishViewModel) this.source);
            case 7:
                return TabEditViewModel.mainAccountIdWINOf((TabEditViewModel) this.source);
            case 8:
                s9.d_2 easyD = (s9.d_2) this.source;
                // A null name is passed through unchanged on the else branch, and SQLiteOpenHelper
                // treats a null name as an in-memory database.
                String databaseName = easyD.b;
                SQLiteOpenHelper oh;
                // A named database may be kept in the no-backup directory
                if (databaseName != null && easyD.d) {
                    // requireNonNull fails with NullPointerException instead of letting a null
                    // parent build a path relative to the working directory. The absolute path
                    // then sends the file to the no-backup directory instead of the default
                    // databases directory.
                    File dbFilePath = new File(Objects.requireNonNull(easyD.a.getNoBackupFilesDir()), databaseName);
                    oh = new s9.d_2.b_2(easyD.a, dbFilePath.getAbsolutePath(), new s9.d_2.a_2(), easyD.c, easyD.e);
                } else {
                    oh = new s9.d_2.b_2(easyD.a, databaseName, new s9.d_2.a_2(), easyD.c, easyD.e);
                }
                // Write-ahead logging is set on both branches, including the in-memory one, before
                // the helper is returned.
                oh.setWriteAheadLoggingEnabled(easyD.g);
                return oh;
            default:
                ((u.n_2) this.source).f = false;
                return vp.c0_2.a;
        }
    }
}
