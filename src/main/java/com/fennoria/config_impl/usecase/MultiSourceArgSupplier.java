/*
 * Returns, on each invoke, the result of one static method or expression chosen by kind and
 * applied to the single value captured at construction. Each kind casts that value to its own
 * type, so the value must match the kind it was built with or the cast throws ClassCastException.
 */
package com.fennoria.config_impl.usecase;

import com.fennoria.imageviewer.ImageViewerFragment;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.lazy_column.LazyColumnFetcherDelegate;
import com.fennoria.pf_fediverse.mst_timeline.MastodonFragmentViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowUnfollowPresenter2;
import com.fennoria.publish_common.presenter.ChangeAccountConfirmDialogPresenter;
import com.fennoria.publish_mst.MastodonPublishActivity;
import com.fennoria.ui_core.FennoRiaInterface;

import app.compose.lambdas.c2_2;
import app.compose.lambdas.r6_2;
import app.compose.lambdas.s6_2;
import app.compose.lambdas.t6_2;

import i1.f3_2;

import torvanix.api.entity.Account;

import td.a_2$a;

import w.g2_2;

import z2.i_2;

/** Merged no-argument lambda over one captured value that dispatches on {@code kind}. */
public final class MultiSourceArgSupplier implements kq.a_2 {
  public final int kind;
  public final Object source;

  /**
   * Arguments come value first and kind second, the reverse of the field order.
   */
  public MultiSourceArgSupplier(Object source_, int kind_) {
    kind = kind_;
    source = source_;
  }

  @Override public Object invoke() {
    switch (kind) {
      case 0: {
        return PreferencesBackupUseCase.fileNotFoundMessage((String) source);
      }
      case 1: {
        return ImageViewerFragment.createActivityViewModelFactory((ImageViewerFragment) source);
      }
      case 2: {
        return BsTimelineViewModel.resolveCopySelectionDialogPresenter((BsTimelineViewModel) source);
      }
      case 3: {
        return LazyColumnFetcherDelegate.buildReflectedLogMessage((LazyColumnFetcherDelegate) source);
      }
      case 4: {
        return MastodonFragmentViewModel.emojiPickerDelegateFrom((MastodonFragmentViewModel) source);
      }
      case 5: {
        return MstFollowUnfollowPresenter2.describeFollow((Account) source);
      }
      case 6: {
        return ChangeAccountConfirmDialogPresenter.onDismissClicked((ChangeAccountConfirmDialogPresenter) source);
      }
      case 7: {
        return MastodonPublishActivity.onPublishSucceeded((MastodonPublishActivity) source);
      }
      case 8: {
        return FennoRiaInterface.viewModelFactory((FennoRiaInterface) source);
      }
      case 9: {
        // the looked-up value is only type-checked; the result is always s6_2.a
        r6_2 localValue = (r6_2) i_2.a((c2_2) source, t6_2.a);
        return s6_2.a;
      }
      case 10: {
        // Builds a fresh a_2$a around the captured value on every call rather than reusing one.
        return new a_2$a((td.a_2) source);
      }
      default: {
        g2_2 state = (g2_2) source;
        // Kind 11 and any unlisted kind end here: compares the int held by state.a, which must be
        // an f3_2, with state.g() and returns the boxed Boolean, so 3 against 5 yields true and 5
        // against 5 yields false.
        return ((f3_2) state.a).getIntValue() < state.g();
      }
    }
  }
}
