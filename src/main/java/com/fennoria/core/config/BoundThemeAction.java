/*
 * Bundles three one-argument callbacks behind one interface. The kind fixed at construction picks
 * a branch, which casts the captured target and the argument to the types it passes to a static
 * function.
 */
package com.fennoria.core.config;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.domain.ThemeName;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

// Applies one of several actions bound to a captured target; kind selects which one.
public final class BoundThemeAction
    implements function.OneArgFunction {
  public final int kind;

  public final Object target;

  public BoundThemeAction(Object target, int kind) {
    this.target = target;
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object arg) {
    switch (kind) {
      case 0:
        return ThemeConfig.createMainThemeEdit((ThemeName) this.target, (PrefUtil2.Editor) arg);
      case 1:
        final function.OneArgFunction onHashtagClick = (function.OneArgFunction) this.target;
        // Here the argument goes first and the captured function second, unlike the other
        // branches.
        return MkyProfileScreenKt.onHashtagSpan((String) arg, onHashtagClick);
      // Any kind other than 0 or 1, negatives included, lands here and needs an Integer argument.
      default:
        return MastodonPublishScreenKt
            .handleSelection((MastodonPublishViewModel) this.target, (Integer) arg);
    }
  }
}
