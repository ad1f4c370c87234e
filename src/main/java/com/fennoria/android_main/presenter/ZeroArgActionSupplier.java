/*
 * Turns one captured receiver into a no-argument function: each invoke casts that receiver to the
 * type its case expects and forwards it to one of six static lambda bodies, returning whatever
 * that body returns. Only the code that builds the object ties caseId to the captured type, and
 * the casts run at invoke time, so a mismatch surfaces as a ClassCastException then, not at
 * construction.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.task.CacheDeleteUseCase;
import com.fennoria.core_compose.tap_menu.BaseStatusTapMenuBottomShortcutButtonPresenter2;
import com.fennoria.db_impl.TabDataStoreImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyHashtagSubMenuDialogState;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyHashtagSubMenuPresenter;
import com.fennoria.timeline_repository_bsky.repository.BlueskyNotificationRepository;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Zero-argument function that runs one of several lambda bodies on a captured receiver, chosen by
 * {@code caseId}.
 */
public final class ZeroArgActionSupplier implements Function0 {
  public final int caseId;
  public final Object captured;

  public ZeroArgActionSupplier(Object captured, int caseId) {
    this.caseId = caseId;
    this.captured = captured;
  }

  @Override
  public final Object invoke() {
    // Values other than 0 through 4 all select the last body, which takes the receiver as an
    // ArrayList.
    switch (this.caseId) {
      case 0:
        return SetupAppTitleToolbarPresenter.createFediverseParameters$lambda$60((SetupAppTitleToolbarPresenter) this.captured);
      case 1:
        return CacheDeleteUseCase.createServiceFunctionProvider$lambda$4((CacheDeleteUseCase) this.captured);
      case 2:
        return BaseStatusTapMenuBottomShortcutButtonPresenter2.invoke$lambda$98$lambda$97((BaseStatusTapMenuBottomShortcutButtonPresenter2) this.captured);
      case 3:
        return TabDataStoreImpl.getByKey$lambda$7((TabDataStoreImpl) this.captured);
      case 4:
        return MkyHashtagSubMenuPresenter.Render$lambda$0((MkyHashtagSubMenuDialogState) this.captured);
      default:
        return BlueskyNotificationRepository.describeNotificationList((ArrayList) this.captured);
    }
  }
}
