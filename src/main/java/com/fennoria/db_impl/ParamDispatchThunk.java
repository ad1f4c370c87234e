/*
 * Wraps a single captured object and a kind. invoke() casts the object to the type that kind
 * expects, calls the matching static method and returns its result. The branches cover user-info
 * and timeline messages, view-model actions, dialog dismissal and an end-of-input message. Because
 * the object is stored untyped, pairing a kind with the wrong object type fails only at invoke(),
 * with a ClassCastException.
 */
package com.fennoria.db_impl;

import com.fennoria.db_api.model.FediverseUserInfo;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository;
import com.fennoria.publish_common.presenter.SwitchToCrossPostConfirmPresenter;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.usecase.CrossPostFileAttachAdapter;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import torvanix.api.Pageable;

public final class ParamDispatchThunk implements kq.a_2 {
    public final int kind;
    public final Object target;

    /**
     * The target comes first and the kind second.
     */
    public ParamDispatchThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return FediverseUserInfoDataStoreImpl.updateUserInfoMessage((FediverseUserInfo) this.target);
            case 1:
                return MkyTimelineViewModel.onTimelineAction((MkyTimelineViewModel) this.target);
            case 2:
                return SearchAroundTootsRepository.pastTimelineMessage((Pageable) this.target);
            case 3:
                return SwitchToCrossPostConfirmPresenter.dismissFromButton((SwitchToCrossPostConfirmPresenter) this.target);
            case 4:
                return CrossPostViewModel.fileAttachStateLabel((CrossPostFileAttachAdapter) this.target);
            case 5:
                return MisskeyPublishScreenKt.onPublishScreenAction((MisskeyPublishViewModel) this.target);
            case 6:
                return MastodonPublishViewModel.getAutoBackupManager3((MastodonPublishViewModel) this.target);
            case 7:
                return TabEditScreenKt.hideChangeSearchKeywordDialog((TabEditViewModel) this.target);
            // Any kind above 7 or below 0 comes here. It starts a message with an opening quote,
            // then hands the state's a field and a closing quote character to ai.f_2.c.
            default:
                mr.q_2 state = (mr.q_2) this.target;
                return ai.f_2.c(new StringBuilder("Unexpected end of input: yet to parse '"), state.a, '\'');
        }
    }
}
