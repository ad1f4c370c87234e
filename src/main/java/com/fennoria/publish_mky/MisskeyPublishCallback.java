/*
 * Keeps one untyped target and serves two callbacks with it: accept writes the target, cast to
 * String, into the argument's l field, and onActivityResult passes it, cast to
 * MisskeyPublishActivity, to handleEditPictureResult.
 */
package com.fennoria.publish_mky;

import androidx.activity.result.ActivityResult;

public final class MisskeyPublishCallback implements f.a_2, qp.a_2.a_3 {
    public final Object target;

    public MisskeyPublishCallback(Object obj) {
        this.target = obj;
    }

    @Override // qp.a_2.a_3
    public void accept(Object obj) {
        String str = (String) this.target;
        ((sp.c_2.a_2) obj).l = str;
    }

    @Override // f.a_2
    public void onActivityResult(Object obj) {
        MisskeyPublishActivity.handleEditPictureResult((MisskeyPublishActivity) this.target, (ActivityResult) obj);
    }
}
