/*
 * Defers one of six single-value computations: the value captured at construction is cast to the
 * type the selected branch needs and handed to a static helper when invoke runs, and the helper's
 * result is returned.
 */
package com.fennoria.config_impl.presenter;

import actions.ActionContext;

import com.fennoria.core_fediverse.repository.MkyEmojisRepository;
import com.fennoria.login_fediverse.mastodon.MastodonLoginOAuthContextRepository;
import com.fennoria.login_fediverse.mastodon.MastodonOAuthContext;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyFragmentReloadNotePresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;

import java.util.Set;

import kotlin.jvm.functions.Function0;

// Shared no-arg lambda with one captured value; kind selects the body.
public final class PresenterUnaryLambda implements Function0 {
  public final int kind;

  /**
   * Cast lazily: a wrong type for the chosen kind only shows up as a ClassCastException inside
   * invoke.
   */
  public final Object value;

  /**
   * Takes the value before kind, the same order as DialogClickListenerLambda but the reverse of
   * PresenterDispatchLambda.
   */
  public PresenterUnaryLambda(Object value, int kind) {
    this.kind = kind;
    this.value = value;
  }

  @Override
  public final Object invoke() {
    switch(kind) {
      case 0: return ShowAutoUpdateTabsPresenter.confirmDisableMessage((ShowAutoUpdateTabsPresenter.AutoUpdateTab) this.value);
      case 1: return MkyEmojisRepository.describeNoNewEmojis((Set) this.value);
      case 2: return MastodonLoginOAuthContextRepository.describeContext((MastodonOAuthContext) this.value);
      case 3: return MkyFragmentReloadNotePresenter.formatResultMessage((String) this.value);
      case 4: return MstTimelineScreenListenerImpl.createZoomingDelegate((MstTimelineScreenListenerImpl) this.value);
      default: return MisskeyPublishScreenKt.describeColumnAreaHeight((ActionContext) this.value);
    }
  }
}
