/*
 * Binds the instance-entry login fragment layout to typed references for its eight required child
 * views. The layout's root is itself a ConstraintLayout. inflate creates the view tree and passes
 * its root to bind. bind finds each child by id and throws if any is missing, so a returned
 * binding never holds a null field. constraintLayout and the private rootView end up as the same
 * object.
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

public final class FragmentMastodonLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root and stores it in both fields.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final CheckBox forceRelogin;

  @NonNull
  public final EditText instanceName;

  @NonNull
  public final TextView instanceNameLabel;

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

  /**
   * Called only from bind, once all eight lookups have succeeded.
   */
  private FragmentMastodonLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull CheckBox forceRelogin,
      @NonNull EditText instanceName, @NonNull TextView instanceNameLabel,
      @NonNull TextView instruction, @NonNull ProgressBar loadingProgress,
      @NonNull Button loginViaBrowserButton, @NonNull CheckBox sameLanguageOnly,
      @NonNull RecyclerView serverList) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.forceRelogin = forceRelogin;
    this.instanceName = instanceName;
    this.instanceNameLabel = instanceNameLabel;
    this.instruction = instruction;
    this.loadingProgress = loadingProgress;
    this.loginViaBrowserButton = loginViaBrowserButton;
    this.sameLanguageOnly = sameLanguageOnly;
    this.serverList = serverList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMastodonLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attachToRoot false and then added with parent.addView, so
   * attachToParent true requires a non-null parent. A non-null parent still supplies the root's
   * layout parameters.
   */
  @NonNull
  public static FragmentMastodonLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mastodon_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every child view here is required. id is set before each lookup, so after a break from the
   * labeled block it names the first missing view. The lookup order therefore decides which id the
   * exception reports.
   */
  @NonNull
  public static FragmentMastodonLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any check. A root that is not a ConstraintLayout fails with
      // ClassCastException before any child is looked up.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.force_relogin;
      CheckBox forceRelogin = ViewBindings.findChildViewById(rootView, id);
      if (forceRelogin == null) {
        break missingId;
      }

      id = R.id.instance_name;
      EditText instanceName = ViewBindings.findChildViewById(rootView, id);
      if (instanceName == null) {
        break missingId;
      }

      id = R.id.instance_name_label;
      TextView instanceNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (instanceNameLabel == null) {
        break missingId;
      }

      id = R.id.instruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      // If this progress bar and some later views are all absent, only loadingProgress is
      // reported, because the break happens here first.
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

      return new FragmentMastodonLoginBinding((ConstraintLayout) rootView, constraintLayout,
          forceRelogin, instanceName, instanceNameLabel, instruction, loadingProgress,
          loginViaBrowserButton, sameLanguageOnly, serverList);
    }
    // Converts the failing id into its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
