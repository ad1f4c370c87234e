/*
 * No-argument dispatcher that captures one object and, by kind, passes it to one static helper.
 * Kind 0 holds loaded bytes for the document picker, and kinds 1 to 4 hold an image viewer
 * activity, a channels view model, a publish view model or the main activity view model. Any other
 * kind treats the object as a MergerDelegate.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.imageviewer.ImageViewerActivity;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsScreenKt;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.timeline_repository_base.merger.MergerDelegate;
import com.fennoria.ui_core.MainActivityViewModelImpl;

import kq.a_2;

public final class NullaryDispatcherB implements a_2 {
    /**
     * Holds a byte[] for kind 0 and a model or delegate object for the other kinds; it is cast
     * only when invoke runs.
     */
    public final Object arg;
    public final int kind;

    public NullaryDispatcherB(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // A mismatch between kind and the stored object's type surfaces here as
        // ClassCastException; negative kinds and kinds above 4 use the MergerDelegate branch.
        switch (this.kind) {
            case 0:
                return DocumentPickerEffectKt.bytesLoadedAction((byte[]) this.arg);
            case 1:
                return ImageViewerActivity.activityDelegateProvider((ImageViewerActivity) this.arg);
            case 2:
                return MkyChannelsScreenKt.channelsViewModelAction((MkyChannelsViewModel) this.arg);
            case 3:
                return BlueskyPublishViewModel.publishViewModelValueProvider((BlueskyPublishViewModel) this.arg);
            case 4:
                return MainActivityViewModelImpl.viewModelDelegateProvider((MainActivityViewModelImpl) this.arg);
            default:
                return MergerDelegate.mergerValueProvider((MergerDelegate) this.arg);
        }
    }
}
