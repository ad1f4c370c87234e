package com.fennoria.android_main.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.login_fediverse.mastodon.MastodonLoginScreenKt;

import kotlin.jvm.functions.Function2;

/**
 * Composable two-argument function (composer, changed flags) that runs one of two lambda bodies on
 * a captured receiver, chosen by {@code caseId}.
 */
public final class TwoArgThemeDispatcher implements Function2 {
  /**
   * 0 runs the toolbar Setup body; any other value runs the Mastodon MenuIcon body.
   */
  public final int caseId;
  public final Object captured;

  public TwoArgThemeDispatcher(Object captured, int caseId) {
    this.caseId = caseId;
    this.captured = captured;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // Captured must be a SetupAppTitleToolbarPresenter for case 0 and a Theme otherwise.
    switch (this.caseId) {
      case 0:
        return SetupAppTitleToolbarPresenter.Setup$lambda$64((SetupAppTitleToolbarPresenter) this.captured, (Composer) obj, (Integer) obj2);
      default:
        return MastodonLoginScreenKt.MenuIcon$lambda$21((Theme) this.captured, (Composer) obj, (Integer) obj2);
    }
  }
}
