/*
 * Wraps one stored argument and a case number into a no-argument callback whose invoke runs the
 * action that number chooses. Cases 0 to 6 cast the argument to the type that case expects and
 * return either a field of it or the result of a static helper. Any other number casts it to z1_2,
 * calls its c method and returns Unit.
 */
package app.gesture;

import com.fennoria.android_main.presenter.InternalCacheFileViewer;
import com.fennoria.pf_bsky.timeline.presenter.BsReportDialogPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyEmojiReactionMenuPresenter2Kt;
import com.fennoria.pf_fediverse.mst_lists.presenter.MstListLongClickMenuPresenter;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.ui_core.repository.TPLinkFacet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import l0.z1_2;

import torvanix.api.entity.EmojiReaction;
import torvanix.api.entity.MstList;

public final class ArgForwardingSupplier implements Function0 {
    public final int caseIndex;
    public final Object argument;

    public ArgForwardingSupplier(Object object, int n) {
        this.caseIndex = n;
        this.argument = object;
    }

    @Override
    public final Object invoke() {
        // The caller must pair each case number with an argument of the matching type. The cast
        // happens only here, so a mismatch throws ClassCastException when invoked, not when
        // constructed.
        switch (this.caseIndex) {
            case 0: {
                return ((ViewModelHost)this.argument).providedValue;
            }
            case 1: {
                return InternalCacheFileViewer.describeShowRequest((String)this.argument);
            }
            case 2: {
                return BsReportDialogPresenterKt.onDismissClick((Function0)this.argument);
            }
            case 3: {
                return MkyEmojiReactionMenuPresenter2Kt.getReactionUsersDialogTitle((EmojiReaction)this.argument);
            }
            case 4: {
                return MstListLongClickMenuPresenter.buildListLongClickLog((MstList)this.argument);
            }
            case 5: {
                return BlueskyPublishDelegate.facetInfoMessage((TPLinkFacet)this.argument);
            }
            case 6: {
                return MisskeyPublishScreenKt.onAttachVideo((MisskeyPublishViewModel)this.argument);
            }
        }
        ((z1_2)this.argument).c();
        return Unit.INSTANCE;
    }
}
