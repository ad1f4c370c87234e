/*
 * Defers one of six two-argument calls until invoke(), with the selector and both arguments held
 * in final fields from construction. invoke() casts first and second to the chosen call's
 * parameter types, so the caller must pair each selector with arguments of matching type and
 * order. A mismatch fails only when invoke() runs, not when the object is built.
 */
package com.fennoria.ads;

import android.net.Uri;

import com.elvovia.ad.FiveAdInterface;
import com.fennoria.config_impl.ui.ImageViewerSettingsFragment;
import com.fennoria.core_fediverse.MstInstanceCompatChecker;
import com.fennoria.publish_bsky.compose.BlueskyDraftManager;
import com.fennoria.publish_common.PublishViewModelDelegate;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.CrossPostEditContentKt;
import com.fennoria.publish_mst.delegate.MastodonPublishDelegate;

import java.util.List;

import jp.quasatro.util.MyLogger;

import torvanix.api.entity.Instance;

/** selectors: 0=LineWrapper$createAdView$1.describeClose, 1=ImageViewerSettingsFragment.describeTreeUri, 2=BlueskyDraftManager.describeFormBody, 3=PublishViewModelDelegate.logAndInvoke, 4=CrossPostEditContentKt.onAttachClicked, 5=MastodonPublishDelegate.instanceInfoMessage */
public final class TaggedSupplierC implements kq.a_2 {
  public final int selector;
  public final Object first;
  public final Object second;
  public TaggedSupplierC(int selector, Object first, Object second) {
    this.selector = selector; this.first = first; this.second = second;
  }
  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: return LineWrapper$createAdView$1.describeClose((LineWrapper) first, (FiveAdInterface) second);
      case 1: return ImageViewerSettingsFragment.describeTreeUri((Uri) first, (k5.c_2) second);
      case 2: return BlueskyDraftManager.describeFormBody((String) first, (List) second);
      // The second argument is itself a supplier of the same kq.a_2 type, so instances of this
      // class can be nested and passed on to this call.
      case 3: return PublishViewModelDelegate.logAndInvoke((MyLogger) first, (kq.a_2) second);
      case 4: return CrossPostEditContentKt.onAttachClicked((CrossPostViewModel) first, (CrossPostViewModel.ScreenListener) second);
      // Selectors above 4 or below 0 all resolve to this case.
      default: return MastodonPublishDelegate.instanceInfoMessage((Instance) first, (MstInstanceCompatChecker) second);
    }
  }
}
