/*
 * Wraps an inflated login screen layout whose root is a ConstraintLayout, keeping typed references
 * to its child views so callers need no id lookups. The inflate overloads build the view tree and
 * pass its root to bind. bind resolves every child by id, checks the required ones and hands them
 * all to the private constructor. Required views must exist or bind throws. bottomSpace and the
 * four policyAgreement views may be absent, and then their fields stay null. Once built, a
 * binding's fields never change.
 */
package com.fennoria.login.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennoria.login.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appInfo;

  /**
   * May be null when the inflated layout has no view with this id, so callers must check it before
   * use.
   */
  @Nullable
  public final Space bottomSpace;

  @NonNull
  public final Button loginToBlueskyButton;

  @NonNull
  public final Button loginToMastodonButton;

  @NonNull
  public final Button loginToMisskeyButton;

  @NonNull
  public final Button loginViaBrowserButton;

  @NonNull
  public final LinearLayout mastodonLoginArea;

  @NonNull
  public final ImageView mastodonLogo;

  /**
   * This field and the three policy text fields after it follow the same rule: bind leaves them
   * null instead of failing when their ids are absent.
   */
  @Nullable
  public final TextView policyAgreement;

  @Nullable
  public final TextView policyAgreement2;

  @Nullable
  public final TextView policyAgreementFediverse;

  @Nullable
  public final TextView policyAgreementTwitter;

  @NonNull
  public final LinearLayout remoteMessageArea;

  @NonNull
  public final Button remoteMessageDetailButton;

  @NonNull
  public final TextView remoteMessageTicker;

  @NonNull
  public final TextView tradeMarkInfo;

  @NonNull
  public final ImageView fennoriaLogo;

  @NonNull
  public final LinearLayout twitterLoginArea;

  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView appInfo,
      @Nullable Space bottomSpace, @NonNull Button loginToBlueskyButton,
      @NonNull Button loginToMastodonButton, @NonNull Button loginToMisskeyButton,
      @NonNull Button loginViaBrowserButton, @NonNull LinearLayout mastodonLoginArea,
      @NonNull ImageView mastodonLogo, @Nullable TextView policyAgreement,
      @Nullable TextView policyAgreement2, @Nullable TextView policyAgreementFediverse,
      @Nullable TextView policyAgreementTwitter, @NonNull LinearLayout remoteMessageArea,
      @NonNull Button remoteMessageDetailButton, @NonNull TextView remoteMessageTicker,
      @NonNull TextView tradeMarkInfo, @NonNull ImageView fennoriaLogo,
      @NonNull LinearLayout twitterLoginArea) {
    this.rootView = rootView;
    this.appInfo = appInfo;
    this.bottomSpace = bottomSpace;
    this.loginToBlueskyButton = loginToBlueskyButton;
    this.loginToMastodonButton = loginToMastodonButton;
    this.loginToMisskeyButton = loginToMisskeyButton;
    this.loginViaBrowserButton = loginViaBrowserButton;
    this.mastodonLoginArea = mastodonLoginArea;
    this.mastodonLogo = mastodonLogo;
    this.policyAgreement = policyAgreement;
    this.policyAgreement2 = policyAgreement2;
    this.policyAgreementFediverse = policyAgreementFediverse;
    this.policyAgreementTwitter = policyAgreementTwitter;
    this.remoteMessageArea = remoteMessageArea;
    this.remoteMessageDetailButton = remoteMessageDetailButton;
    this.remoteMessageTicker = remoteMessageTicker;
    this.tradeMarkInfo = tradeMarkInfo;
    this.fennoriaLogo = fennoriaLogo;
    this.twitterLoginArea = twitterLoginArea;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root afterwards, so bind always receives the
   * layout's own root rather than the parent. A non-null parent still supplies layout parameters
   * to the root. attachToParent true requires a non-null parent, because addView is called on it.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each child by id under rootView in a fixed order. Before each required lookup the id
   * is stored in id, so a break out of the labeled block leaves id naming the first missing view.
   * Only that view is reported, even if later ones are also absent. rootView must be a
   * ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_info;
      TextView appInfo = ViewBindings.findChildViewById(rootView, id);
      if (appInfo == null) {
        break missingId;
      }

      // Optional view, may be absent in some layout variants
      Space bottomSpace = ViewBindings.findChildViewById(rootView, R.id.bottomSpace);

      // For example, if this button is missing, id still holds R.id.login_to_bluesky_button when
      // the break runs. The exception message then ends with that id's resource name, and the
      // later views are never looked up.
      id = R.id.login_to_bluesky_button;
      Button loginToBlueskyButton = ViewBindings.findChildViewById(rootView, id);
      if (loginToBlueskyButton == null) {
        break missingId;
      }

      id = R.id.login_to_mastodon_button;
      Button loginToMastodonButton = ViewBindings.findChildViewById(rootView, id);
      if (loginToMastodonButton == null) {
        break missingId;
      }

      id = R.id.login_to_misskey_button;
      Button loginToMisskeyButton = ViewBindings.findChildViewById(rootView, id);
      if (loginToMisskeyButton == null) {
        break missingId;
      }

      id = R.id.login_via_browser_button;
      Button loginViaBrowserButton = ViewBindings.findChildViewById(rootView, id);
      if (loginViaBrowserButton == null) {
        break missingId;
      }

      id = R.id.mastodon_login_area;
      LinearLayout mastodonLoginArea = ViewBindings.findChildViewById(rootView, id);
      if (mastodonLoginArea == null) {
        break missingId;
      }

      id = R.id.mastodon_logo;
      ImageView mastodonLogo = ViewBindings.findChildViewById(rootView, id);
      if (mastodonLogo == null) {
        break missingId;
      }

      // Optional views, may be absent in some layout variants
      TextView policyAgreement = ViewBindings.findChildViewById(rootView, R.id.policy_agreement);

      TextView policyAgreement2 = ViewBindings.findChildViewById(rootView, R.id.policy_agreement2);

      TextView policyAgreementFediverse = ViewBindings.findChildViewById(rootView, R.id.policy_agreement_fediverse);

      TextView policyAgreementTwitter = ViewBindings.findChildViewById(rootView, R.id.policy_agreement_twitter);

      id = R.id.remoteMessageArea;
      LinearLayout remoteMessageArea = ViewBindings.findChildViewById(rootView, id);
      if (remoteMessageArea == null) {
        break missingId;
      }

      id = R.id.remoteMessageDetailButton;
      Button remoteMessageDetailButton = ViewBindings.findChildViewById(rootView, id);
      if (remoteMessageDetailButton == null) {
        break missingId;
      }

      id = R.id.remoteMessageTicker;
      TextView remoteMessageTicker = ViewBindings.findChildViewById(rootView, id);
      if (remoteMessageTicker == null) {
        break missingId;
      }

      id = R.id.trade_mark_info;
      TextView tradeMarkInfo = ViewBindings.findChildViewById(rootView, id);
      if (tradeMarkInfo == null) {
        break missingId;
      }

      id = R.id.fennoriaLogo;
      ImageView fennoriaLogo = ViewBindings.findChildViewById(rootView, id);
      if (fennoriaLogo == null) {
        break missingId;
      }

      id = R.id.twitter_login_area;
      LinearLayout twitterLoginArea = ViewBindings.findChildViewById(rootView, id);
      if (twitterLoginArea == null) {
        break missingId;
      }

      // Reached only when every required lookup has succeeded. The optional views are passed
      // through as found, whether null or not.
      return new ActivityLoginBinding((ConstraintLayout) rootView, appInfo, bottomSpace,
          loginToBlueskyButton, loginToMastodonButton, loginToMisskeyButton, loginViaBrowserButton,
          mastodonLoginArea, mastodonLogo, policyAgreement, policyAgreement2,
          policyAgreementFediverse, policyAgreementTwitter, remoteMessageArea,
          remoteMessageDetailButton, remoteMessageTicker, tradeMarkInfo, fennoriaLogo,
          twitterLoginArea);
    }
    // Turns the stored id into its full resource name, of the form package:id/entry. If app_info
    // were absent, for example, the message would end in :id/app_info.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view produces this exception, and no partial binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
