/*
 * Binds one row of the list_row_custom_emoji_picker layout, whose FrameLayout root carries a
 * category name TextView, two ImageButtons, a divider, a ConstraintLayout, a LinearLayout and ten
 * FixedImageView cells. inflate creates the row and forwards it to bind, which looks up each child
 * by id and throws a NullPointerException naming the first missing one. The finished binding keeps
 * final references, so one instance serves one inflated row. The fields emoji1 to emoji10 are
 * distinct members rather than an indexed collection.
 */
package com.fennoria.custom_emoji_picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.fennoria.custom_emoji_picker.FixedImageView;
import com.fennoria.custom_emoji_picker.R;


public final class ListRowCustomEmojiPickerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView categoryNameText;

  @NonNull
  public final ImageButton deckEditModeButton;

  /**
   * emoji10 sits between emoji1 and emoji2 here, in the constructor and in bind, because the
   * members follow the text order of their names, where "emoji10" sorts before "emoji2".
   */
  @NonNull
  public final FixedImageView emoji1;

  @NonNull
  public final FixedImageView emoji10;

  @NonNull
  public final FixedImageView emoji2;

  @NonNull
  public final FixedImageView emoji3;

  @NonNull
  public final FixedImageView emoji4;

  @NonNull
  public final FixedImageView emoji5;

  @NonNull
  public final FixedImageView emoji6;

  @NonNull
  public final FixedImageView emoji7;

  @NonNull
  public final FixedImageView emoji8;

  @NonNull
  public final FixedImageView emoji9;

  @NonNull
  public final LinearLayout emojiLine;

  /**
   * bind casts the root itself rather than searching for it, so listRowRoot and getRoot() return
   * one object.
   */
  @NonNull
  public final FrameLayout listRowRoot;

  /**
   * Typed as plain View, so only View methods are reachable through it.
   */
  @NonNull
  public final View myListDivider;

  @NonNull
  public final ImageButton toggleCategoryButton;

  @NonNull
  public final ConstraintLayout virtualRow;

  /**
   * Private and positional: ten FixedImageView parameters in a row mean a swap such as emoji9 and
   * emoji10 would compile and bind the wrong cells, so keep this order in step with the call in
   * bind.
   */
  private ListRowCustomEmojiPickerBinding(@NonNull FrameLayout rootView,
      @NonNull TextView categoryNameText, @NonNull ImageButton deckEditModeButton,
      @NonNull FixedImageView emoji1, @NonNull FixedImageView emoji10,
      @NonNull FixedImageView emoji2, @NonNull FixedImageView emoji3,
      @NonNull FixedImageView emoji4, @NonNull FixedImageView emoji5,
      @NonNull FixedImageView emoji6, @NonNull FixedImageView emoji7,
      @NonNull FixedImageView emoji8, @NonNull FixedImageView emoji9,
      @NonNull LinearLayout emojiLine, @NonNull FrameLayout listRowRoot,
      @NonNull View myListDivider, @NonNull ImageButton toggleCategoryButton,
      @NonNull ConstraintLayout virtualRow) {
    this.rootView = rootView;
    this.categoryNameText = categoryNameText;
    this.deckEditModeButton = deckEditModeButton;
    this.emoji1 = emoji1;
    this.emoji10 = emoji10;
    this.emoji2 = emoji2;
    this.emoji3 = emoji3;
    this.emoji4 = emoji4;
    this.emoji5 = emoji5;
    this.emoji6 = emoji6;
    this.emoji7 = emoji7;
    this.emoji8 = emoji8;
    this.emoji9 = emoji9;
    this.emojiLine = emojiLine;
    this.listRowRoot = listRowRoot;
    this.myListDivider = myListDivider;
    this.toggleCategoryButton = toggleCategoryButton;
    this.virtualRow = virtualRow;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowCustomEmojiPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowCustomEmojiPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added below only when asked; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.list_row_custom_emoji_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowCustomEmojiPickerBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, once a break leaves the labeled block, it names the id that
    // failed.
    int id;
    missingId: {
      // Ids use snake case while fields use camel case, so category_name_text fills
      // categoryNameText.
      id = R.id.category_name_text;
      TextView categoryNameText = ViewBindings.findChildViewById(rootView, id);
      if (categoryNameText == null) {
        break missingId;
      }

      id = R.id.deck_edit_mode_button;
      ImageButton deckEditModeButton = ViewBindings.findChildViewById(rootView, id);
      if (deckEditModeButton == null) {
        break missingId;
      }

      id = R.id.emoji1;
      FixedImageView emoji1 = ViewBindings.findChildViewById(rootView, id);
      if (emoji1 == null) {
        break missingId;
      }

      // emoji10 is checked second, so if emoji10 and emoji2 are both missing the exception names
      // emoji10.
      id = R.id.emoji10;
      FixedImageView emoji10 = ViewBindings.findChildViewById(rootView, id);
      if (emoji10 == null) {
        break missingId;
      }

      id = R.id.emoji2;
      FixedImageView emoji2 = ViewBindings.findChildViewById(rootView, id);
      if (emoji2 == null) {
        break missingId;
      }

      id = R.id.emoji3;
      FixedImageView emoji3 = ViewBindings.findChildViewById(rootView, id);
      if (emoji3 == null) {
        break missingId;
      }

      id = R.id.emoji4;
      FixedImageView emoji4 = ViewBindings.findChildViewById(rootView, id);
      if (emoji4 == null) {
        break missingId;
      }

      id = R.id.emoji5;
      FixedImageView emoji5 = ViewBindings.findChildViewById(rootView, id);
      if (emoji5 == null) {
        break missingId;
      }

      id = R.id.emoji6;
      FixedImageView emoji6 = ViewBindings.findChildViewById(rootView, id);
      if (emoji6 == null) {
        break missingId;
      }

      id = R.id.emoji7;
      FixedImageView emoji7 = ViewBindings.findChildViewById(rootView, id);
      if (emoji7 == null) {
        break missingId;
      }

      id = R.id.emoji8;
      FixedImageView emoji8 = ViewBindings.findChildViewById(rootView, id);
      if (emoji8 == null) {
        break missingId;
      }

      id = R.id.emoji9;
      FixedImageView emoji9 = ViewBindings.findChildViewById(rootView, id);
      if (emoji9 == null) {
        break missingId;
      }

      id = R.id.emojiLine;
      LinearLayout emojiLine = ViewBindings.findChildViewById(rootView, id);
      if (emojiLine == null) {
        break missingId;
      }

      // Cast without a check: a root that is not a FrameLayout throws ClassCastException before
      // the remaining lookups run.
      FrameLayout listRowRoot = (FrameLayout) rootView;

      id = R.id.my_list_divider;
      // Any view type is accepted for this id, so this lookup fails only when no view has it.
      View myListDivider = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.id.toggle_category_button;
      ImageButton toggleCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (toggleCategoryButton == null) {
        break missingId;
      }

      id = R.id.virtual_row;
      ConstraintLayout virtualRow = ViewBindings.findChildViewById(rootView, id);
      if (virtualRow == null) {
        break missingId;
      }

      return new ListRowCustomEmojiPickerBinding((FrameLayout) rootView, categoryNameText,
          deckEditModeButton, emoji1, emoji10, emoji2, emoji3, emoji4, emoji5, emoji6, emoji7,
          emoji8, emoji9, emojiLine, listRowRoot, myListDivider, toggleCategoryButton, virtualRow);
    }
    // getResourceName turns the numeric id into a package:type/entry string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
