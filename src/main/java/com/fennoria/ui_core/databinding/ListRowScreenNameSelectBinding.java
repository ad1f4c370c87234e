/*
 * Binds the views of the list_row_screen_name_select layout to typed fields. inflate inflates the
 * layout, adds it to the parent when asked, and passes the root to bind. bind looks up five child
 * views by ID and throws on the first one that is missing. The root itself is exposed twice,
 * through getRoot and through the public root field.
 */
package com.fennoria.ui_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fennoria.ui_core.R;

public final class ListRowScreenNameSelectBinding {
  private final RelativeLayout rootView;

  public final View dummyView;

  public final TextView nameText;

  public final ImageButton rightSubMenuIcon;

  /**
   * Same object as rootView: bind casts the root it was given instead of looking up a child, so
   * this field can never cause a missing-ID error.
   */
  public final RelativeLayout root;

  public final TextView screenNameText;

  public final ImageView thumbImage;

  private ListRowScreenNameSelectBinding(RelativeLayout rootView, View dummyView, TextView nameText,
      ImageButton rightSubMenuIcon, RelativeLayout root, TextView screenNameText,
      ImageView thumbImage) {
    this.rootView = rootView;
    this.dummyView = dummyView;
    this.nameText = nameText;
    this.rightSubMenuIcon = rightSubMenuIcon;
    this.root = root;
    this.screenNameText = screenNameText;
    this.thumbImage = thumbImage;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListRowScreenNameSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListRowScreenNameSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false; the root is added to the parent separately when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.list_row_screen_name_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListRowScreenNameSelectBinding bind(View rootView) {
    int id;
    // Each lookup first stores its ID in id, so after a break the message below names the exact
    // view that was missing.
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

      // Needs no null check because the root was passed in; a root that is not a RelativeLayout
      // throws ClassCastException here, before the remaining lookups run.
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
    // Resolves the stored ID to its resource name so the exception names the missing view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
