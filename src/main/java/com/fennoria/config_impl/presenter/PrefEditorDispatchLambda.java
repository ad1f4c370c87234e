/*
 * Bundles four single-argument callbacks: three cast the argument and forward it to a static
 * helper, and the default renders it.
 */
package com.fennoria.config_impl.presenter;

import android.content.Context;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.login_fediverse.mastodon.MastodonLoginOAuthContextRepository;
import com.fennoria.ui_core.domain.MenuActionType;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import render.Renderer;

import requests.FriendFetchRequest;

import ui.RenderDefaults;
import ui.RenderTarget;

// Shared one-arg lambda; kind selects the body applied to the argument.
public final class PrefEditorDispatchLambda implements Function1 {
  public final int kind;

  public PrefEditorDispatchLambda(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object arg) {
    switch(kind) {
      case 0: return ShowLinkAreaThumbnailSizeConfigDialogPresenter$show$1.saveLinkThumbnailSize((PrefUtil2.Editor) arg);
      case 1: return MastodonLoginOAuthContextRepository.configureRequest((FriendFetchRequest) arg);
      case 2: return MenuActionType.createUserSearchAction((Context) arg);
      default: RenderTarget target = (RenderTarget) arg;
        ((Renderer) ((Lazy) RenderDefaults.renderer).getValue()).render(target, RenderDefaults.defaultSpec, null);
        return Unit.INSTANCE;
    }
  }
}
