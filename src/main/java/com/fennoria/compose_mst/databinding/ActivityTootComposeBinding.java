/*
 * Wraps the toot compose screen layout, giving typed references to its seventeen child views plus
 * the LinearLayout root. The inflate overloads build the view tree from the activity_toot_compose
 * layout and hand it to bind, which looks up each child by id and stores it in a final field;
 * callers then read the fields directly. A binding can also be made from an existing tree by
 * calling bind alone. A missing required child makes bind throw, so no field of a built binding is
 * ever null.
 */
package com.fennoria.compose_mst.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.compose_mst.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTootComposeBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, so callers add or show the whole tree through
   * that one view.
   */
  private final LinearLayout rootView;

  public final LinearLayout LinearLayoutForPicture;

  public final EditText bodyEdit;

  public final ImageButton draftsButton;

  public final ImageButton hashtagButton;

  public final RecyclerView list;

  public final ImageButton mushButtonTop;

  public final ImageView picture1ImageView;

  public final ImageView picture2ImageView;

  public final ImageView picture3ImageView;

  public final ImageView picture4ImageView;

  public final ImageButton pictureSelectButton;

  public final Button sensitiveButton;

  public final Button spoilerButton;

  public final EditText spoilerEdit;

  public final Button submitButtonTop;

  public final Toolbar toolbar1;

  public final ImageButton visibilityButton;

  /**
   * Private so instances come only from bind, which has already confirmed every argument is
   * non-null before calling it.
   */
  private ActivityTootComposeBinding(LinearLayout rootView,
      LinearLayout LinearLayoutForPicture, EditText bodyEdit,
      ImageButton draftsButton, ImageButton hashtagButton, RecyclerView list,
      ImageButton mushButtonTop, ImageView picture1ImageView,
      ImageView picture2ImageView, ImageView picture3ImageView,
      ImageView picture4ImageView, ImageButton pictureSelectButton,
      Button sensitiveButton, Button spoilerButton, EditText spoilerEdit,
      Button submitButtonTop, Toolbar toolbar1, ImageButton visibilityButton) {
    this.rootView = rootView;
    this.LinearLayoutForPicture = LinearLayoutForPicture;
    this.bodyEdit = bodyEdit;
    this.draftsButton = draftsButton;
    this.hashtagButton = hashtagButton;
    this.list = list;
    this.mushButtonTop = mushButtonTop;
    this.picture1ImageView = picture1ImageView;
    this.picture2ImageView = picture2ImageView;
    this.picture3ImageView = picture3ImageView;
    this.picture4ImageView = picture4ImageView;
    this.pictureSelectButton = pictureSelectButton;
    this.sensitiveButton = sensitiveButton;
    this.spoilerButton = spoilerButton;
    this.spoilerEdit = spoilerEdit;
    this.submitButtonTop = submitButtonTop;
    this.toolbar1 = toolbar1;
    this.visibilityButton = visibilityButton;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers get the concrete root type
   * without a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root is inflated without layout params from a container and is left
   * detached; the caller must add getRoot() to a view tree itself.
   */
  public static ActivityTootComposeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to inflation, and attaching is done afterwards with
   * addView when asked; parent must be non-null whenever attachToParent is true, since addView is
   * called on it.
   */
  public static ActivityTootComposeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching, so a root is never added twice when
    // the addView below also runs.
    View root = inflater.inflate(R.layout.activity_toot_compose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout root of this layout rather than one of its children, because
   * the views are searched for below it and it is cast when the binding is built.
   */
  public static ActivityTootComposeBinding bind(View rootView) {
    // Looks up each required view; the id of the first missing one is reported.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and falling through
    // to the throw with id still holding the id that failed. Lookups run in field order, so if
    // both body_edit and list are absent, id stops at body_edit and only that view is named.
    missingId: {
      id = R.id.LinearLayoutForPicture;
      LinearLayout LinearLayoutForPicture = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutForPicture == null) {
        break missingId;
      }

      id = R.id.body_edit;
      EditText bodyEdit = ViewBindings.findChildViewById(rootView, id);
      if (bodyEdit == null) {
        break missingId;
      }

      id = R.id.drafts_button;
      ImageButton draftsButton = ViewBindings.findChildViewById(rootView, id);
      if (draftsButton == null) {
        break missingId;
      }

      id = R.id.hashtag_button;
      ImageButton hashtagButton = ViewBindings.findChildViewById(rootView, id);
      if (hashtagButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.mush_button_top;
      ImageButton mushButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (mushButtonTop == null) {
        break missingId;
      }

      id = R.id.picture1_image_view;
      ImageView picture1ImageView = ViewBindings.findChildViewById(rootView, id);
      if (picture1ImageView == null) {
        break missingId;
      }

      id = R.id.picture2_image_view;
      ImageView picture2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (picture2ImageView == null) {
        break missingId;
      }

      id = R.id.picture3_image_view;
      ImageView picture3ImageView = ViewBindings.findChildViewById(rootView, id);
      if (picture3ImageView == null) {
        break missingId;
      }

      id = R.id.picture4_image_view;
      ImageView picture4ImageView = ViewBindings.findChildViewById(rootView, id);
      if (picture4ImageView == null) {
        break missingId;
      }

      id = R.id.picture_select_button;
      ImageButton pictureSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (pictureSelectButton == null) {
        break missingId;
      }

      id = R.id.sensitive_button;
      Button sensitiveButton = ViewBindings.findChildViewById(rootView, id);
      if (sensitiveButton == null) {
        break missingId;
      }

      id = R.id.spoiler_button;
      Button spoilerButton = ViewBindings.findChildViewById(rootView, id);
      if (spoilerButton == null) {
        break missingId;
      }

      id = R.id.spoiler_edit;
      EditText spoilerEdit = ViewBindings.findChildViewById(rootView, id);
      if (spoilerEdit == null) {
        break missingId;
      }

      id = R.id.submit_button_top;
      Button submitButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonTop == null) {
        break missingId;
      }

      id = R.id.toolbar1;
      Toolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      id = R.id.visibility_button;
      ImageButton visibilityButton = ViewBindings.findChildViewById(rootView, id);
      if (visibilityButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is some other view type, even when every
      // child lookup succeeded.
      return new ActivityTootComposeBinding((LinearLayout) rootView, LinearLayoutForPicture,
          bodyEdit, draftsButton, hashtagButton, list, mushButtonTop, picture1ImageView,
          picture2ImageView, picture3ImageView, picture4ImageView, pictureSelectButton,
          sensitiveButton, spoilerButton, spoilerEdit, submitButtonTop, toolbar1, visibilityButton);
    }
    // getResourceName turns the int id into its full package, type and entry name, so the message
    // reads like "Missing required view with ID: <package>:id/body_edit" rather than a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
