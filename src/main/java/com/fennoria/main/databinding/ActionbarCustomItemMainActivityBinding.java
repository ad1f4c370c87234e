/*
 * Binds the views of the main activity's custom action bar item layout to typed final fields.
 * inflate builds the tree from R.layout.actionbar_custom_item_main_activity and hands it to bind.
 * bind finds five child views by id through ViewBindingHelper.findChildViewById and passes them,
 * with the root, to the private constructor. If any lookup yields null, bind throws instead of
 * returning, so every field of a returned binding holds a view.
 */
package com.fennoria.main.databinding;

import T3.ViewBinding;
import T3.ViewBindingHelper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennoria.main.R;

public final class ActionbarCustomItemMainActivityBinding implements ViewBinding {
  /**
   * bind casts the root to this type, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner accountsSpinner;

  @NonNull
  public final TextView alternativeTitle;

  @NonNull
  public final ImageButton instanceAnnounceImageButton;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final TextView unreadCount;

  /**
   * Private, so the only way to get an instance is bind after all five lookups succeed.
   */
  private ActionbarCustomItemMainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner accountsSpinner, @NonNull TextView alternativeTitle,
      @NonNull ImageButton instanceAnnounceImageButton, @NonNull ProgressBar progressbar,
      @NonNull TextView unreadCount) {
    this.rootView = rootView;
    this.accountsSpinner = accountsSpinner;
    this.alternativeTitle = alternativeTitle;
    this.instanceAnnounceImageButton = instanceAnnounceImageButton;
    this.progressbar = progressbar;
    this.unreadCount = unreadCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarCustomItemMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarCustomItemMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.actionbar_custom_item_main_activity, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarCustomItemMainActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below names the view that was missing.
    int id;
    // Any null lookup result breaks out of this block and skips the return. The order of checks
    // decides which id is reported when several are absent, with accounts_spinner checked first.
    missingId: {
      id = R.id.accounts_spinner;
      Spinner accountsSpinner = ViewBindingHelper.findChildViewById(rootView, id);
      if (accountsSpinner == null) {
        break missingId;
      }

      id = R.id.alternativeTitle;
      TextView alternativeTitle = ViewBindingHelper.findChildViewById(rootView, id);
      if (alternativeTitle == null) {
        break missingId;
      }

      id = R.id.instance_announce_image_button;
      ImageButton instanceAnnounceImageButton = ViewBindingHelper.findChildViewById(rootView, id);
      if (instanceAnnounceImageButton == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = ViewBindingHelper.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.unreadCount;
      TextView unreadCount = ViewBindingHelper.findChildViewById(rootView, id);
      if (unreadCount == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null views; the cast throws
      // ClassCastException if rootView is not a LinearLayout.
      return new ActionbarCustomItemMainActivityBinding((LinearLayout) rootView, accountsSpinner,
          alternativeTitle, instanceAnnounceImageButton, progressbar, unreadCount);
    }
    // id still holds the failed lookup's id. For example, a missing progress bar yields a message
    // naming the progressbar id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
