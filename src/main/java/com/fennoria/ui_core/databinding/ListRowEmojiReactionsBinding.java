/*
 * Binds the views of the list_row_emoji_reactions layout to typed fields, so callers can reach
 * them without repeated lookups. Both inflate overloads inflate the layout and pass the new root
 * to bind. bind looks up each of the eight child views by ID and throws on the first one it can't
 * find. bind can also be called on a root that was inflated elsewhere. Every field is final, so
 * the instance keeps the views that were found at bind time.
 */
package com.fennoria.ui_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fennoria.ui_core.R;

public final class ListRowEmojiReactionsBinding {
  /**
   * Kept private and exposed through getRoot; the cast in bind means the layout's root must be a
   * RelativeLayout.
   */
  private final RelativeLayout rootView;

  public final View dummyView;

  public final ImageView emojiImage;

  public final LinearLayout emojiLinearLayout;

  public final TextView emojiText;

  public final ImageButton icon1;

  public final ImageView leftCheckMark;

  public final View leftDummySpacer;

  public final View rightDummySpacer;

  private ListRowEmojiReactionsBinding(RelativeLayout rootView, View dummyView,
      ImageView emojiImage, LinearLayout emojiLinearLayout, TextView emojiText,
      ImageButton icon1, ImageView leftCheckMark, View leftDummySpacer, View rightDummySpacer) {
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

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ListRowEmojiReactionsBinding inflate(LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  public static ListRowEmojiReactionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflated with attach false, so the root itself is returned rather than the parent,
    // and attaching is done by hand below. attachToParent true needs a non-null parent, or addView
    // fails.
    View root = inflater.inflate(R.layout.list_row_emoji_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListRowEmojiReactionsBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves the block it still holds the ID of the
    // view that was not found. The lookups run in a fixed order, so only the first missing view is
    // reported.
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

      // This view is looked up with the platform ID android.R.id.icon1, not an ID from this
      // module's R class.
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

      // Reached only when all eight lookups succeeded; a root that is not a RelativeLayout fails
      // here with ClassCastException.
      return new ListRowEmojiReactionsBinding((RelativeLayout) rootView, dummyView, emojiImage,
          emojiLinearLayout, emojiText, icon1, leftCheckMark, leftDummySpacer, rightDummySpacer);
    }
    // Turns the numeric ID into its resource name for the message, so a missing emoji_text is
    // reported by its full resource name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
