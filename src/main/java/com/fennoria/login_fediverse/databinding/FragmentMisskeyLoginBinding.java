/*
 * Binds the server-name login fragment layout to typed references for its eight required child
 * views. The layout's root is a ConstraintLayout. inflate builds the tree and delegates to bind.
 * bind resolves every child by id and throws on the first missing one, so no field of a returned
 * binding is null. The root is stored twice, as rootView and as constraintLayout.
 */
package com.fennoria.login_fediverse.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.login_fediverse.R;

public final class FragmentMisskeyLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CheckBox forceRelogin;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final Button loginViaBrowserButton;

  @NonNull
  public final CheckBox sameLanguageOnly;

  @NonNull
  public final RecyclerView serverList;

  @NonNull
  public final EditText serverName;

  @NonNull
  public final TextView serverNameLabel;

  /**
   * Reached only through bind, after all required views were found.
   */
  private FragmentMisskeyLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull CheckBox forceRelogin,
      @NonNull TextView instruction, @NonNull ProgressBar loadingProgress,
      @NonNull Button loginViaBrowserButton, @NonNull CheckBox sameLanguageOnly,
      @NonNull RecyclerView serverList, @NonNull EditText serverName,
      @NonNull TextView serverNameLabel) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.forceRelogin = forceRelogin;
    this.instruction = instruction;
    this.loadingProgress = loadingProgress;
    this.loginViaBrowserButton = loginViaBrowserButton;
    this.sameLanguageOnly = sameLanguageOnly;
    this.serverList = serverList;
    this.serverName = serverName;
    this.serverNameLabel = serverNameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMisskeyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is added to the container by hand after inflating with attachToRoot false. A true
   * attachToParent therefore needs a non-null parent, or the addView call fails.
   */
  @NonNull
  public static FragmentMisskeyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_misskey_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No view here is optional. id tracks the lookup in progress, so when a check breaks out of the
   * labeled block, id holds the first missing view's id. That id is converted into the exception
   * message below.
   */
  @NonNull
  public static FragmentMisskeyLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // A root of any other type throws ClassCastException here, before any child lookup.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.force_relogin;
      CheckBox forceRelogin = ViewBindings.findChildViewById(rootView, id);
      if (forceRelogin == null) {
        break missingId;
      }

      id = R.id.instruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.login_via_browser_button;
      Button loginViaBrowserButton = ViewBindings.findChildViewById(rootView, id);
      if (loginViaBrowserButton == null) {
        break missingId;
      }

      id = R.id.same_language_only;
      CheckBox sameLanguageOnly = ViewBindings.findChildViewById(rootView, id);
      if (sameLanguageOnly == null) {
        break missingId;
      }

      id = R.id.serverList;
      RecyclerView serverList = ViewBindings.findChildViewById(rootView, id);
      if (serverList == null) {
        break missingId;
      }

      // For example, with server_name absent, the earlier lookups succeed and id is left at
      // R.id.server_name. bind then throws naming that id, and server_name_label is never looked
      // up.
      id = R.id.server_name;
      EditText serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.server_name_label;
      TextView serverNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (serverNameLabel == null) {
        break missingId;
      }

      return new FragmentMisskeyLoginBinding((ConstraintLayout) rootView, constraintLayout,
          forceRelogin, instruction, loadingProgress, loginViaBrowserButton, sameLanguageOnly,
          serverList, serverName, serverNameLabel);
    }
    // Maps the numeric id to its package:id/entry name so the message identifies the missing view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
