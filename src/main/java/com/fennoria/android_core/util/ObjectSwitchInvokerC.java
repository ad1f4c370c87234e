/*
 * Stores one object and a case number, then on invoke casts the object to the type the selected
 * case needs and hands it to one of nine actions, returning that action's result. Cases 0 through
 * 7 each forward to a single static call. Every other caseId closes the object as a
 * CloseableHandle and returns Unit.INSTANCE.
 */
package com.fennoria.android_core.util;

import com.fennoria.android_main.usecase.AutoLoadUnreadCountUseCase;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.publish_common.presenter.MediaTypeSelectArea;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;
import com.fennoria.publish_mst.MastodonPublishActivity;
import com.fennoria.ui_core.presenter.ServiceAccountSelector;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import resource.CloseableHandle;

import androidx.compose.runtime.MutableState;

/** Passes the captured object to one of several no-argument callbacks, chosen by caseId. */
public final class ObjectSwitchInvokerC implements Function0 {
    /**
     * Fixed per instance, and every value outside 0 to 7 reaches the close branch.
     */
    public final int caseId;
    public final Object target;

    public ObjectSwitchInvokerC(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public Object invoke() {
        switch (caseId) {
            case 0: return MediaDownloadWorker.startMessage((MediaDownloadWorker) target);
            case 1: return AutoLoadUnreadCountUseCase.unreadCacheSizeLogMessage((AutoLoadUnreadCountUseCase) target);
            case 2: return BsTimelineViewModel.getTabDataStore((BsTimelineViewModel) target);
            case 3: return LazyColumnFragmentDelegate.restoreScrollPosition((LazyColumnFragmentDelegate) target);
            case 4: return MediaTypeSelectArea.onMediaTypeSelected((MutableState) target);
            case 5: return FileAttachUIDelegate.attachDialogAction((FileAttachUIDelegate) target);
            case 6: return MastodonPublishActivity.startPublish((MastodonPublishActivity) target);
            case 7: return ServiceAccountSelector.selectAccountAction((ServiceAccountSelector) target);
            // Unlike the other branches, this one does its work inline. Because target is final, a
            // second invoke calls close on the same handle again.
            default: ((CloseableHandle) target).close(); return Unit.INSTANCE;
        }
    }
}
