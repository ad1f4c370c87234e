/*
 * Wraps one captured value as a no-argument function. invoke selects one of seven static lambda
 * bodies by caseId, casts the captured value to the type that body takes and returns its result.
 * An instance takes the same branch on every call, because both fields are final.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core.theme.ThemePreferenceRepository;
import com.fennoria.domain.Theme;
import com.fennoria.main_usecase_impl.usecase.AndroidMigratePaneInfoUseCase;
import com.fennoria.pf_api.PagerFragment;
import com.fennoria.pf_fediverse.mst_timeline.repository.SearchAroundTootsRepository;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;
import com.fennoria.publish_bsky.compose.SensitiveSelectDialogPresenterKt;
import com.fennoria.publish_cross.CrossPostViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.Pageable;

/**
 * Zero-argument function that runs one of several lambda bodies on a captured receiver, chosen by
 * {@code caseId}.
 */
public final class ZeroArgDispatcher7 implements Function0 {
  public final int caseId;
  public final Object captured;

  /**
   * No checks are made here; a caseId whose cast does not fit captured fails only once invoke
   * runs.
   */
  public ZeroArgDispatcher7(Object captured, int caseId) {
    this.caseId = caseId;
    this.captured = captured;
  }

  @Override
  public final Object invoke() {
    // Cases 4 and 5 pass captured along as a function object itself (Function0 or Function1)
    // rather than as a receiver; any caseId outside 0 to 5 falls through to the List case.
    switch (this.caseId) {
      case 0:
        return BottomToolbarPresenter.showLoadingState$lambda$34((PagerFragment) this.captured);
      case 1:
        return ThemePreferenceRepository.loadTheme$lambda$2((Theme) this.captured);
      case 2:
        return AndroidMigratePaneInfoUseCase.createAccountPaneInfoForRegisterMkyAccount$lambda$6((AndroidMigratePaneInfoUseCase) this.captured);
      case 3:
        return SearchAroundTootsRepository.searchAroundTemplateList$lambda$0((Pageable) this.captured);
      case 4:
        return MstProfileEditScreenKt.AttachedFilesLabel$lambda$29$lambda$28$lambda$27((Function0) this.captured);
      case 5:
        return SensitiveSelectDialogPresenterKt.SensitiveSelectDialogPresenter$lambda$4((Function1) this.captured);
      default:
        return CrossPostViewModel.publishTextMastodon$lambda$10((List) this.captured);
    }
  }
}
