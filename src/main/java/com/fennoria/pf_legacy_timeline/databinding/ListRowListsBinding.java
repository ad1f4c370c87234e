/*
 * Gives typed access to the views of a single list row layout whose root is a FrameLayout. inflate
 * loads the row and passes its root to bind, which looks up eleven child views in a fixed order
 * and takes the root itself by cast. The private constructor stores all of them. When a child is
 * missing, bind throws naming its id, so every public field of a built instance is non-null. Both
 * the root and the row's inner ConstraintLayout are exposed, so callers can reach either level of
 * the row.
 */
package com.fennoria.pf_legacy_timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.fennoria.pf_legacy_timeline.R;
import com.fennoria.ui_core.ui.MyClickableTextView;

import androidx.viewbinding.ViewBinding;

public final class ListRowListsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageView addToTabImageView;

  /**
   * Custom clickable text view from another module; the layout must declare this class under the
   * body_text id.
   */
  public final MyClickableTextView bodyText;

  /**
   * Plain View with no narrower type; any view class under this id satisfies bind.
   */
  public final View dummySpacer;

  public final View leftColorLabelIndicator;

  /**
   * Same object as rootView; bind sets it by cast, not by id lookup.
   */
  public final FrameLayout listRowRoot;

  /**
   * Second custom clickable text view in the row, separate from bodyText, and also required.
   */
  public final MyClickableTextView memberCountLineText;

  public final View myListDivider;

  public final TextView nameLineText;

  /**
   * Bottom and top left spacers are both required; either one missing makes bind throw.
   */
  public final View statusAreaLeftBottomSpace;

  public final View statusAreaLeftTopSpace;

  public final ImageView thumbImage;

  /**
   * Inner ConstraintLayout of the row, found by the virtual_row id among the root's children, so
   * it is never the root itself.
   */
  public final ConstraintLayout virtualRow;

  private ListRowListsBinding(FrameLayout rootView,
      ImageView addToTabImageView, MyClickableTextView bodyText,
      View dummySpacer, View leftColorLabelIndicator,
      FrameLayout listRowRoot, MyClickableTextView memberCountLineText,
      View myListDivider, TextView nameLineText,
      View statusAreaLeftBottomSpace, View statusAreaLeftTopSpace,
      ImageView thumbImage, ConstraintLayout virtualRow) {
    this.rootView = rootView;
    this.addToTabImageView = addToTabImageView;
    this.bodyText = bodyText;
    this.dummySpacer = dummySpacer;
    this.leftColorLabelIndicator = leftColorLabelIndicator;
    this.listRowRoot = listRowRoot;
    this.memberCountLineText = memberCountLineText;
    this.myListDivider = myListDivider;
    this.nameLineText = nameLineText;
    this.statusAreaLeftBottomSpace = statusAreaLeftBottomSpace;
    this.statusAreaLeftTopSpace = statusAreaLeftTopSpace;
    this.thumbImage = thumbImage;
    this.virtualRow = virtualRow;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the row then has no layout params from any parent.
   */
  public static ListRowListsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListRowListsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation keeps the returned view the row root; when attachToParent is
    // true the row is added afterwards and parent must be non-null.
    View root = inflater.inflate(R.layout.list_row_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListRowListsBinding bind(View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    // Each failed lookup leaves this labeled block early, with id still holding the failing view's
    // id for the throw below.
    missingId: {
      id = R.id.add_to_tab_image_view;
      // findChildViewById is generic, so the result takes the variable's type with no explicit
      // cast; a view of another class throws ClassCastException here.
      ImageView addToTabImageView = ViewBindings.findChildViewById(rootView, id);
      if (addToTabImageView == null) {
        break missingId;
      }

      id = R.id.body_text;
      MyClickableTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.dummy_spacer;
      View dummySpacer = ViewBindings.findChildViewById(rootView, id);
      if (dummySpacer == null) {
        break missingId;
      }

      id = R.id.left_color_label_indicator;
      View leftColorLabelIndicator = ViewBindings.findChildViewById(rootView, id);
      if (leftColorLabelIndicator == null) {
        break missingId;
      }

      // The root cast sits between lookups: if the first four lookups succeed and the root is not
      // a FrameLayout, ClassCastException is thrown before the remaining lookups run.
      FrameLayout listRowRoot = (FrameLayout) rootView;

      id = R.id.member_count_line_text;
      MyClickableTextView memberCountLineText = ViewBindings.findChildViewById(rootView, id);
      if (memberCountLineText == null) {
        break missingId;
      }

      id = R.id.my_list_divider;
      View myListDivider = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.id.name_line_text;
      // The name line is a plain TextView, unlike the two clickable text views; any TextView
      // subclass under this id passes.
      TextView nameLineText = ViewBindings.findChildViewById(rootView, id);
      if (nameLineText == null) {
        break missingId;
      }

      id = R.id.status_area_left_bottom_space;
      View statusAreaLeftBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusAreaLeftBottomSpace == null) {
        break missingId;
      }

      id = R.id.status_area_left_top_space;
      View statusAreaLeftTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusAreaLeftTopSpace == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.virtual_row;
      // Last lookup; if it fails, the message names the virtual_row id even when all ten earlier
      // views were found.
      ConstraintLayout virtualRow = ViewBindings.findChildViewById(rootView, id);
      if (virtualRow == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as listRowRoot, so both fields hold the
      // same view.
      return new ListRowListsBinding((FrameLayout) rootView, addToTabImageView, bodyText,
          dummySpacer, leftColorLabelIndicator, listRowRoot, memberCountLineText, myListDivider,
          nameLineText, statusAreaLeftBottomSpace, statusAreaLeftTopSpace, thumbImage, virtualRow);
    }
    // Resolves the failing id to its resource name so the exception message identifies which
    // required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
