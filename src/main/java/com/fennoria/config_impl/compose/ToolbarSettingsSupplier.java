/*
 * Pairs one captured target with a case id to form a no-argument function. Invoke casts the target
 * to the type the id expects, calls one static function with it and returns that result. Ids 0 to
 * 6 each expect a different target type, from the toolbar settings view model to an account id.
 * Any id outside that range treats the target as a tab edit view model and hides its rename
 * dialog.
 */
package com.fennoria.config_impl.compose;

import com.fennoria.core.usecase.ImportDesignUseCaseCommon;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserSubMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

public final class ToolbarSettingsSupplier implements kq.a_2 {
    /**
     * Must match the runtime type of target: a mismatched pair fails with ClassCastException only
     * when invoke runs, not at construction.
     */
    public final int id;
    public final Object target;

    /**
     * The target comes first and the id second, the reverse of the constructor order in
     * ToolbarSettingsClipLambda.
     */
    public ToolbarSettingsSupplier(Object obj, int id) {
        this.id = id;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0: {
                return BottomToolbarSettingsScreenKt.stopRotationAnimation((BottomToolbarSettingsViewModel) this.target);
            }
            case 1: {
                return ImportDesignUseCaseCommon.describeTheme((Theme) this.target);
            }
            case 2: {
                return MkyUserSubMenuPresenter.dismissDialogFromMenu((MkyUserSubMenuPresenter) this.target);
            }
            case 3: {
                return SearchAroundTootsRepository.tabDataStoreScope((SearchAroundTootsRepository) this.target);
            }
            case 4: {
                return MstProfileEditScreenKt.onClickBanner((MstProfileEditViewModel) this.target);
            }
            case 5: {
                return MisskeyPublishScreenKt.onVisibilityButtonClick((MisskeyPublishViewModel) this.target);
            }
            case 6: {
                return MastodonPublishViewModel.accountIdLabel((AccountIdWIN) this.target);
            }
            default: {
                return TabEditScreenKt.hideChangeTabNameDialog((TabEditViewModel) this.target);
            }
        }
    }
}
