/*
 * Defers a no-argument callback. Invoking it hands the captured kq.a_2 to callbackLambda on the
 * relation manager screen for id 0, or on UniversalUserIconKt for any other id, and returns that
 * result.
 */
package com.fennoria.core_compose.account_relationship_dialog;

import com.fennoria.core_compose.universal_post.UniversalUserIconKt;

public final class ScreenIconSupplier implements kq.a_2 {
    public final int classId;
    /**
     * Holds the constructor's no-argument function; this class passes it on unchanged and never
     * calls it itself.
     */
    public final kq.a_2 viewModel;

    public ScreenIconSupplier(int i, kq.a_2 noArgFunction) {
        this.classId = i;
        this.viewModel = noArgFunction;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                return MultiAccountRelationManagerScreenKt.callbackLambda(this.viewModel);
            default:
                return UniversalUserIconKt.callbackLambda(this.viewModel);
        }
    }
}
