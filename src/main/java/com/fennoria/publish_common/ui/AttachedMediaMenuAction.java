/*
 * Wraps one of two no-argument callbacks as a Function0, and the constructor used decides which
 * body invoke runs. The view-model constructor stores tag 1 and the two-function constructor
 * stores tag 0. The owner field holds the view model or the second function to match, so the cast
 * in invoke only works when tag and owner come from the same constructor.
 */
package com.fennoria.publish_common.ui;

import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function0;

public final class AttachedMediaMenuAction
    implements Function0{
    // Selects which lambda body invoke runs
    public final int $switchingField;
    public final Object owner;
    public final Function0 callback;
    public AttachedMediaMenuAction(MisskeyPublishViewModel $misskeyPublishViewModel, Function0 noArgFunction) {
        this.$switchingField = 1;
        this.owner = $misskeyPublishViewModel;
        this.callback = noArgFunction;
    }
    public AttachedMediaMenuAction(Function0 noArgFunction, Function0 noArgFunction2) {
        this.$switchingField = 0;
        this.callback = noArgFunction;
        this.owner = noArgFunction2;
    }
    @Override
    public final Object invoke() {
        switch (this.$switchingField) {
            case 0:
                return AttachedMediaClickMenuKt.invoke$lambda$0(this.callback, (Function0) this.owner);
            default:
        }
        // Any tag but 0 lands here, and owner is cast to the view model.
        return MisskeyPublishViewModel.onPreviewShown$lambda$0((MisskeyPublishViewModel) this.owner, this.callback);
    }
}
