/*
 * Binds the list_row_emoji_reactions layout, a RelativeLayout row holding an emoji image and text
 * inside a LinearLayout, a check mark, an icon button and spacer views. inflate creates the tree
 * and hands it to bind. bind resolves eight children by id in a fixed order and returns the
 * binding only when all of them are found; otherwise it throws. getRoot returns the same
 * RelativeLayout that was passed to bind.
 */
package com.fennoria.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.core.R;

public final class ListRowEmojiReactionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dummyView;

  @NonNull
  public final ImageView emojiImage;

  @NonNull
  public final LinearLayout emojiLinearLayout;

  @NonNull
  public final TextView emojiText;

  @NonNull
  public final ImageButton icon1;

  @NonNull
  public final ImageView leftCheckMark;

  @NonNull
  public final View leftDummySpacer;

  @NonNull
  public final View rightDummySpacer;

  private ListRowEmojiReactionsBinding(@NonNull RelativeLayout rootView, @NonNull View dummyView,
      @NonNull ImageView emojiImage, @NonNull LinearLayout emojiLinearLayout,
      @NonNull TextView emojiText, @NonNull ImageButton icon1, @NonNull ImageView leftCheckMark,
      @NonNull View leftDummySpacer, @NonNull View rightDummySpacer) {
    this.rootView = rootView;
    this.dummyView = dummyView;
    this.emojiImage = emojiImage;
    this.emojiLinearLayout = emojiLinearLayout;
    this.emojiText = emojiText;
    this.icon1 = icon1;
    this.leftCheckMark = leftCheckMark;
    this.leftDummySpacer = leftDummySpacer;
    this.rightDummySpacer = rightDummySpacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the row gets no parent-derived layout params and stays detached.
   */
  @NonNull
  public static ListRowEmojiReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowEmojiReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the call fails at addView, so callers that
    // attach must supply a parent.
    View root = inflater.inflate(R.layout.list_row_emoji_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowEmojiReactionsBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every lookup one shared exit: break skips the constructor and falls
    // through to the throw below, with id still naming the failed lookup.
    missingId: {
      id = R.id.dummyView;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.emoji_image;
      ImageView emojiImage = ViewBindings.findChildViewById(rootView, id);
      if (emojiImage == null) {
        break missingId;
      }

      id = R.id.emoji_linear_layout;
      LinearLayout emojiLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (emojiLinearLayout == null) {
        break missingId;
      }

      id = R.id.emoji_text;
      TextView emojiText = ViewBindings.findChildViewById(rootView, id);
      if (emojiText == null) {
        break missingId;
      }

      // This is a platform id, not one from this module's R, so a missing icon is reported as
      // android:id/icon1.
      id = android.R.id.icon1;
      ImageButton icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.left_check_mark;
      ImageView leftCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (leftCheckMark == null) {
        break missingId;
      }

      id = R.id.leftDummySpacer;
      View leftDummySpacer = ViewBindings.findChildViewById(rootView, id);
      if (leftDummySpacer == null) {
        break missingId;
      }

      id = R.id.rightDummySpacer;
      View rightDummySpacer = ViewBindings.findChildViewById(rootView, id);
      if (rightDummySpacer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, and that only
      // happens after all eight children were found.
      return new ListRowEmojiReactionsBinding((RelativeLayout) rootView, dummyView, emojiImage,
          emojiLinearLayout, emojiText, icon1, leftCheckMark, leftDummySpacer, rightDummySpacer);
    }
    // Only the first missing id in lookup order is reported. For example, if both emoji_text and
    // left_check_mark are absent, the message names emoji_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
