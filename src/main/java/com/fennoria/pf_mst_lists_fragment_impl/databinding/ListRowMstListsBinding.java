/*
 * Binds the list_row_mst_lists layout, whose root is a FrameLayout, to twelve typed public view
 * fields so callers avoid repeated findViewById calls. inflate creates the layout, optionally adds
 * it to a parent, and hands the root to bind. bind looks up each required child by id in a fixed
 * order and constructs the binding only when all of them are found. If any is absent, bind throws
 * a NullPointerException naming the resource of the first missing id.
 */
package com.fennoria.pf_mst_lists_fragment_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fennoria.core.ui.MyClickableTextView;
import com.fennoria.pf_mst_lists_fragment_impl.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListRowMstListsBinding implements ViewBinding {
  /**
   * Same object as listRowRoot; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addToTabImageView;

  @NonNull
  public final MyClickableTextView bodyText;

  @NonNull
  public final View dummySpacer;

  @NonNull
  public final View leftLabelColorIndicator;

  @NonNull
  public final FrameLayout listRowRoot;

  @NonNull
  public final MyClickableTextView memberCountLineText;

  @NonNull
  public final View myListDivider;

  @NonNull
  public final TextView nameLineText;

  @NonNull
  public final View statusAreaLeftBottomSpace;

  @NonNull
  public final View statusAreaLeftTopSpace;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ConstraintLayout virtualRow;

  /**
   * Private, so instances come only from bind after every child view has been found.
   */
  private ListRowMstListsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addToTabImageView, @NonNull MyClickableTextView bodyText,
      @NonNull View dummySpacer, @NonNull View leftLabelColorIndicator,
      @NonNull FrameLayout listRowRoot, @NonNull MyClickableTextView memberCountLineText,
      @NonNull View myListDivider, @NonNull TextView nameLineText,
      @NonNull View statusAreaLeftBottomSpace, @NonNull View statusAreaLeftTopSpace,
      @NonNull ImageView thumbImage, @NonNull ConstraintLayout virtualRow) {
    this.rootView = rootView;
    this.addToTabImageView = addToTabImageView;
    this.bodyText = bodyText;
    this.dummySpacer = dummySpacer;
    this.leftLabelColorIndicator = leftLabelColorIndicator;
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
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowMstListsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the root in XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowMstListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and the view is added by hand afterwards, so inflate returns the row
    // root itself rather than the parent, which bind needs. Passing parent still lets the inflater
    // build matching layout params.
    View root = inflater.inflate(R.layout.list_row_mst_lists, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowMstListsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before looking it up, so a break leaves id holding the first missing
    // view's id for the message below.
    missingId: {
      id = R.id.add_to_tab_image_view;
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

      id = R.id.left_label_color_indicator;
      View leftLabelColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (leftLabelColorIndicator == null) {
        break missingId;
      }

      // Not looked up: the root itself fills this field, so listRowRoot and getRoot() are the same
      // view. A root that is not a FrameLayout fails here with ClassCastException.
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

      // Lookup order decides which id is reported when several are missing. With both body_text
      // and virtual_row absent, the message names body_text.
      id = R.id.virtual_row;
      ConstraintLayout virtualRow = ViewBindings.findChildViewById(rootView, id);
      if (virtualRow == null) {
        break missingId;
      }

      return new ListRowMstListsBinding((FrameLayout) rootView, addToTabImageView, bodyText,
          dummySpacer, leftLabelColorIndicator, listRowRoot, memberCountLineText, myListDivider,
          nameLineText, statusAreaLeftBottomSpace, statusAreaLeftTopSpace, thumbImage, virtualRow);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
