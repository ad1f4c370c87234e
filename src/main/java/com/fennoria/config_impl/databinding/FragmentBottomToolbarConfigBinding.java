/*
 * Gives typed access to the fragment_bottom_toolbar_config layout, whose top view is a ScrollView.
 * The layout holds check boxes, rotate buttons, height controls, dividers and an included bottom
 * toolbar preview. inflate loads the layout and optionally attaches it, and then all paths go
 * through bind. bind checks each child in a fixed order, wraps the preview in its own
 * BottomToolbarPartBinding, and passes everything to the private constructor. Any missing child
 * stops construction with a NullPointerException that names the first absent ID.
 */
package com.fennoria.config_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBindings;


import com.fennoria.config_api.databinding.BottomToolbarPartBinding;
import com.fennoria.config_impl.R;

public final class FragmentBottomToolbarConfigBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Holds the same ScrollView as rootView, since bind casts the passed view for both.
   */
  @NonNull
  public final ScrollView ScrollView01;

  @NonNull
  public final AppCompatCheckBox bottomToolbarAutoHideCheck;

  @NonNull
  public final AppCompatCheckBox bottomToolbarAutoHideWhenScrollingDown;

  /**
   * This field is the nested binding for the included preview layout, not the raw View. Callers
   * reach the preview's children through it.
   */
  @NonNull
  public final BottomToolbarPartBinding bottomToolbarPreview;

  /**
   * The two dividers are typed as plain View because only their presence and identity are needed
   * here.
   */
  @NonNull
  public final View myListDivider;

  @NonNull
  public final View myListDivider2;

  @NonNull
  public final ImageButton rotateLeftButton;

  @NonNull
  public final ImageButton rotateRightButton;

  @NonNull
  public final AppCompatTextView textIntro1;

  @NonNull
  public final AppCompatTextView textToolbarHeight;

  @NonNull
  public final AppCompatButton toolbarHeightButton;

  @NonNull
  public final AppCompatCheckBox transparentToolbarCheck;

  private FragmentBottomToolbarConfigBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView ScrollView01, @NonNull AppCompatCheckBox bottomToolbarAutoHideCheck,
      @NonNull AppCompatCheckBox bottomToolbarAutoHideWhenScrollingDown,
      @NonNull BottomToolbarPartBinding bottomToolbarPreview, @NonNull View myListDivider,
      @NonNull View myListDivider2, @NonNull ImageButton rotateLeftButton,
      @NonNull ImageButton rotateRightButton, @NonNull AppCompatTextView textIntro1,
      @NonNull AppCompatTextView textToolbarHeight, @NonNull AppCompatButton toolbarHeightButton,
      @NonNull AppCompatCheckBox transparentToolbarCheck) {
    this.rootView = rootView;
    this.ScrollView01 = ScrollView01;
    this.bottomToolbarAutoHideCheck = bottomToolbarAutoHideCheck;
    this.bottomToolbarAutoHideWhenScrollingDown = bottomToolbarAutoHideWhenScrollingDown;
    this.bottomToolbarPreview = bottomToolbarPreview;
    this.myListDivider = myListDivider;
    this.myListDivider2 = myListDivider2;
    this.rotateLeftButton = rotateLeftButton;
    this.rotateRightButton = rotateRightButton;
    this.textIntro1 = textIntro1;
    this.textToolbarHeight = textToolbarHeight;
    this.toolbarHeightButton = toolbarHeightButton;
    this.transparentToolbarCheck = transparentToolbarCheck;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  public static FragmentBottomToolbarConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent serves only for layout params during inflation. Adding the view happens afterwards,
   * so attachToParent true requires a non-null parent.
   */
  public static FragmentBottomToolbarConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_toolbar_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentBottomToolbarConfigBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a failure can name the missing view.
    int id;
    missingId: {
      // ScrollView01 is a cast of the root rather than a lookup, so it never sets id or breaks
      // out. A root of another type throws ClassCastException here, before any child is checked.
      ScrollView ScrollView01 = (ScrollView) rootView;

      id = R.id.bottom_toolbar_auto_hide_check;
      AppCompatCheckBox bottomToolbarAutoHideCheck = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbarAutoHideCheck == null) {
        break missingId;
      }

      id = R.id.bottom_toolbar_auto_hide_when_scrolling_down;
      AppCompatCheckBox bottomToolbarAutoHideWhenScrollingDown = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbarAutoHideWhenScrollingDown == null) {
        break missingId;
      }

      // The preview is first found as a plain View and checked for null. That way
      // BottomToolbarPartBinding.bind below never receives null, and a missing include is reported
      // under bottomToolbarPreview.
      id = R.id.bottomToolbarPreview;
      View bottomToolbarPreview = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbarPreview == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups. If a later view is missing, this
      // binding is discarded along with the rest.
      BottomToolbarPartBinding binding_bottomToolbarPreview = BottomToolbarPartBinding.bind(bottomToolbarPreview);

      // The remaining lookups follow the same pattern. The id is reassigned before each search, so
      // at the throw it always holds the ID of the view that failed.
      id = R.id.my_list_divider;
      View myListDivider = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.id.my_list_divider2;
      View myListDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider2 == null) {
        break missingId;
      }

      id = R.id.rotateLeftButton;
      ImageButton rotateLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateLeftButton == null) {
        break missingId;
      }

      id = R.id.rotateRightButton;
      ImageButton rotateRightButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateRightButton == null) {
        break missingId;
      }

      id = R.id.text_intro_1;
      AppCompatTextView textIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (textIntro1 == null) {
        break missingId;
      }

      id = R.id.text_toolbar_height;
      AppCompatTextView textToolbarHeight = ViewBindings.findChildViewById(rootView, id);
      if (textToolbarHeight == null) {
        break missingId;
      }

      id = R.id.toolbar_height_button;
      AppCompatButton toolbarHeightButton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHeightButton == null) {
        break missingId;
      }

      id = R.id.transparent_toolbar_check;
      AppCompatCheckBox transparentToolbarCheck = ViewBindings.findChildViewById(rootView, id);
      if (transparentToolbarCheck == null) {
        break missingId;
      }

      // Arguments are matched by position. Several parameters share a type (three
      // AppCompatCheckBox, two ImageButton, two View, two AppCompatTextView), so swapping any of
      // them would still compile but attach the wrong view to a field.
      return new FragmentBottomToolbarConfigBinding((ScrollView) rootView, ScrollView01,
          bottomToolbarAutoHideCheck, bottomToolbarAutoHideWhenScrollingDown,
          binding_bottomToolbarPreview, myListDivider, myListDivider2, rotateLeftButton, rotateRightButton, textIntro1,
          textToolbarHeight, toolbarHeightButton, transparentToolbarCheck);
    }
    // Only reached after a break, so id is the failing lookup's ID. For example, if
    // text_toolbar_height is missing, the message ends in id/text_toolbar_height.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
