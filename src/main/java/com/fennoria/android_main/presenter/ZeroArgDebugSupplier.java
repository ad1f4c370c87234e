/*
 * Wraps one captured value as a no-argument function that forwards it to one of four static lambda
 * bodies chosen by caseId, returning that body's result unchanged.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.db_impl.UserInfoDataStoreImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument function that runs one of several lambda bodies on a captured receiver, chosen by
 * {@code caseId}.
 */
public final class ZeroArgDebugSupplier implements Function0 {
  public final int caseId;
  /**
   * Typed as Object so one class can serve every case; its real type must match the cast in the
   * selected case.
   */
  public final Object captured;

  public ZeroArgDebugSupplier(Object captured, int caseId) {
    this.caseId = caseId;
    this.captured = captured;
  }

  @Override
  public final Object invoke() {
    // Cases 0 to 2 are matched exactly; every other value runs the last body.
    switch (this.caseId) {
      case 0:
        return ShowDebugMenuPresenter.openAppSettings$lambda$15((ShowDebugMenuPresenter) this.captured);
      case 1:
        return UserInfoDataStoreImpl.getUserInfoList$lambda$11((ArrayList) this.captured);
      case 2:
        return MkyTimelineCoordinator.describeShowPublishActivity$lambda$28((MkyTimelineViewModel.Effect.ShowPublishActivity) this.captured);
      default:
        return LegacyBlueskyPublishActivity.setPostgateEnabled$lambda$0((LegacyBlueskyPublishActivity) this.captured);
    }
  }
}
