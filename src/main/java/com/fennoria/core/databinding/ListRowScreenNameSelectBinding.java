/*
 * Binds the list_row_screen_name_select layout, a RelativeLayout row with a thumbnail, name and
 * screen-name texts and a sub-menu button. Inflation feeds bind, which checks each required child
 * in field order. bind stops at the first missing child by throwing with that id's resource name,
 * so a returned binding never holds a null view.
 */
package com.fennoria.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.core.R;

public final class ListRowScreenNameSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dummyView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageButton rightSubMenuIcon;

  /**
   * The row's root RelativeLayout itself, the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView screenNameText;

  @NonNull
  public final ImageView thumbImage;

  private ListRowScreenNameSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull View dummyView, @NonNull TextView nameText,
      @NonNull ImageButton rightSubMenuIcon, @NonNull RelativeLayout root,
      @NonNull TextView screenNameText, @NonNull ImageView thumbImage) {
    this.rootView = rootView;
    this.dummyView = dummyView;
    this.nameText = nameText;
    this.rightSubMenuIcon = rightSubMenuIcon;
    this.root = root;
    this.screenNameText = screenNameText;
    this.thumbImage = thumbImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowScreenNameSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a row with no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowScreenNameSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the row itself rather than parent, so bind always
    // receives the row's RelativeLayout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.list_row_screen_name_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowScreenNameSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dummyView;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.rightSubMenuIcon;
      ImageButton rightSubMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightSubMenuIcon == null) {
        break missingId;
      }

      // This cast uses no id: if rootView is not a RelativeLayout it throws ClassCastException
      // instead of the missing-id error.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.screen_name_text;
      TextView screenNameText = ViewBindings.findChildViewById(rootView, id);
      if (screenNameText == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      return new ListRowScreenNameSelectBinding((RelativeLayout) rootView, dummyView, nameText,
          rightSubMenuIcon, root, screenNameText, thumbImage);
    }
    // Reached only through a break. For example, a row lacking thumb_image yields the missing-view
    // message followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
