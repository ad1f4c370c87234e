/*
 * Zero-argument action storing four untyped values that are cast when invoked, according to the
 * construction id. Id 0 removes a user from a list through
 * MkyListMemberPresenter2Kt.removeFromListForTimelineAction. Id 1 mutes an Account through
 * MstProfileUserOtherMenuPresenterKt.muteUser with its InstanceName, view model and callback. Any
 * other id asks FileAttachCore.fileCopyMessage for a message about copying a Uri into a File.
 */
package com.fennoria.pf_fediverse.mky_profile;

import android.net.Uri;

import com.fennoria.domain.InstanceName;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenterKt;
import com.fennoria.publish_common.usecase.FileAttachCore;

import fw.w_2;

import iw.b_2;

import java.io.File;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Account;

public final class MkyProfileAttachAction implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ Object f$3;

    /**
     * The values are stored in the order each branch reads them, and their types must match the
     * branch selected by the id.
     */
    public /* synthetic */ MkyProfileAttachAction(Object obj, Object obj2, Object obj3, Object obj4, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = obj3;
        this.f$3 = obj4;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                return MkyListMemberPresenter2Kt.removeFromListForTimelineAction((w_2) this.f$0, (b_2) this.f$1, (MkyRemoveFromListConfirmDialogStateForTimeline) this.f$2, (Function0) this.f$3);
            case 1:
                Account account = (Account) this.f$0;
                MstProfileViewModel mstProfileViewModel = (MstProfileViewModel) this.f$1;
                // muteUser takes the InstanceName second and the view model third, unlike the
                // order in which the values are stored.
                return MstProfileUserOtherMenuPresenterKt.muteUser(account, (InstanceName) this.f$2, mstProfileViewModel, (Function0) this.f$3);
            default:
                Uri uri = (Uri) this.f$0;
                File file = (File) this.f$1;
                String str = (String) this.f$2;
                // The two trailing strings are passed in stored order, f$2 then f$3.
                return FileAttachCore.fileCopyMessage(uri, file, str, (String) this.f$3);
        }
    }
}
