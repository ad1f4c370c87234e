/*
 * Listener that implements two callback interfaces over one stored object. Its activity-result
 * method picks a handler by id: 0 delivers the result to MkyProfileFragment2.onProfileEditResult,
 * 1 to MkyProfileEditActivity.onBannerImagePicked, and anything else to
 * FileAttachUIDelegate.onPickFileResult. Its other invoke method ignores the id, treats the stored
 * object as a t_2 and hands it to the argument's onMetadata.
 */
package com.fennoria.pf_fediverse.mky_profile;

import androidx.activity.result.ActivityResult;

import com.fennoria.profile_edit_mky.MkyProfileEditActivity;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;

import e6.t_2;
import e6.y_2;

import h6.s_2;

public final class MkyProfileActivityResultListener implements f.a_2, s_2.a_2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ MkyProfileActivityResultListener(Object obj, int classId) {
        this.$r8$classId = classId;
        this.f$0 = obj;
    }

    @Override // h6.s_2.a_2
    public void invoke(Object obj) {
        // This cast needs f$0 to hold a t_2; an instance built around a fragment, activity or
        // delegate would throw ClassCastException here.
        t_2 metadata = (t_2) this.f$0;
        ((y_2.c_2) obj).onMetadata(metadata);
    }

    @Override // f.a_2
    public void onActivityResult(Object obj) {
        switch (this.$r8$classId) {
            case 0:
                MkyProfileFragment2.onProfileEditResult((MkyProfileFragment2) this.f$0, (ActivityResult) obj);
                return;
            case 1:
                MkyProfileEditActivity.onBannerImagePicked((MkyProfileEditActivity) this.f$0, (ActivityResult) obj);
                return;
            default:
                FileAttachUIDelegate.onPickFileResult((FileAttachUIDelegate) this.f$0, (ActivityResult) obj);
                return;
        }
    }
}
