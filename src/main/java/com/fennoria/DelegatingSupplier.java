/*
 * Wraps one of eight results behind the NoArgFunction interface. The constructor stores an object
 * and a selector, and invoke uses the selector to pick which static call receives that object, or
 * returns the object itself. Both fields are final, so an instance always makes the same call on
 * the same object.
 */
package com.fennoria;

import com.fennoria.core_fediverse.listdata.MkyNotificationListData;
import com.fennoria.pf_core.AndroidDeletableTabRecordsChecker;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileUserOtherMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClickMenuDelegate2;
import com.fennoria.ui_core.util.RoughLanguageDetector;
import functions.NoArgFunction;
import menu.ClickMenuArgs;
import misskey.MisskeyUser;
import text.TextValue;

public final class DelegatingSupplier implements NoArgFunction {
    /**
     * Values 0 to 6 each name one call in invoke; any other value, negative ones included, takes
     * the default branch.
     */
    public final int selector;
    /**
     * Cast in invoke to whatever type the chosen branch needs; a wrong type fails only when invoke
     * runs, as a ClassCastException.
     */
    public final Object target;

    public DelegatingSupplier(Object target, int i) {
        this.selector = i;
        this.target = target;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return DataManagementActivity.finishAfterExport((DataManagementActivity) this.target);
            case 1:
                return MkyNotificationListData.describeLoadFromDb((MkyNotificationListData) this.target);
            case 2:
                return AndroidDeletableTabRecordsChecker.createUserInfoDataStoreParams((AndroidDeletableTabRecordsChecker) this.target);
            case 3:
                return MkyProfileUserOtherMenuPresenter.userMenuLogMessage((MisskeyUser) this.target);
            case 4:
                return MkyTimelineViewModel.getBlockUserPresenter3((MkyTimelineViewModel) this.target);
            case 5:
                return MkyClickMenuDelegate2.openUrlLog((ClickMenuArgs) this.target);
            case 6:
                return RoughLanguageDetector.hiraganaKatakanaMessage((String) this.target);
            default:
                return (TextValue) this.target;
        }
    }
}
