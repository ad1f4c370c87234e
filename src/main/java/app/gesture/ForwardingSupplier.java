/*
 * Holds one argument and a case number and, when invoked, runs the action that number selects.
 * Case 0 hands a new GestureActionBlock to i.a_2.d together with the host's coroutine scope, then
 * returns Unit. Cases 1 to 4 pass the cast argument to a static helper and return its result. All
 * other numbers hand it to TabEditScreenKt.invokeMenuAction as a Function0.
 */
package app.gesture;

import com.fennoria.classic_browser.ClassicBrowserActivity;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenter;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;
import com.fennoria.publish_common.picker.CameraResult;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.ui_core.repository.TPLinkFacet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import torvanix.api.entity.MstList;

public final class ForwardingSupplier implements Function0 {
    public final int caseIndex;
    public final Object argument;

    public ForwardingSupplier(Object object, int n) {
        this.caseIndex = n;
        this.argument = object;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                ViewModelHost viewModelHost = (ViewModelHost)this.argument;
                i.a_2.d(viewModelHost.getCoroutineScope(), null, null, new GestureActionBlock(viewModelHost, null), 3);
                return Unit.INSTANCE;
            }
            case 1: {
                return ClassicBrowserActivity.describeLocation((ClassicBrowserActivity)this.argument);
            }
            case 2: {
                return MstListLongClickMenuPresenter.buildDeleteConfirmLog((MstList)this.argument);
            }
            case 3: {
                return BlueskyPublishDelegate.thumbnailDownloadMessage((TPLinkFacet)this.argument);
            }
            case 4: {
                return MastodonPublishViewModel.getTakePictureMessage((CameraResult.Success)this.argument);
            }
        }
        // There is no default label, so any number outside 0 to 4 falls out of the switch to here.
        // The argument must then be a Function0, or the cast fails.
        return TabEditScreenKt.invokeMenuAction((Function0)this.argument);
    }
}
