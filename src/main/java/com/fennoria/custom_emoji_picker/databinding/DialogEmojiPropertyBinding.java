/*
 * Binds the views of the dialog_emoji_property layout: a RelativeLayout root holding three
 * Buttons, an ImageButton, a FixedImageView and a TextView. inflate builds the layout and forwards
 * its root to bind. bind finds each child by id, stops at the first one that is absent and reports
 * its resource name, and otherwise returns an instance whose final fields point into that tree.
 */
package com.fennoria.custom_emoji_picker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.fennoria.custom_emoji_picker.FixedImageView;
import com.fennoria.custom_emoji_picker.R;


public final class DialogEmojiPropertyBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button debugButton;

  @NonNull
  public final FixedImageView imageView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final ImageButton pinImageButton;

  @NonNull
  public final Button prevButton;

  @NonNull
  public final TextView text;

  /**
   * Reachable only from bind; debugButton, nextButton and prevButton share the Button type, so
   * their order here must match the call in bind.
   */
  private DialogEmojiPropertyBinding(@NonNull RelativeLayout rootView, @NonNull Button debugButton,
      @NonNull FixedImageView imageView, @NonNull Button nextButton,
      @NonNull ImageButton pinImageButton, @NonNull Button prevButton, @NonNull TextView text) {
    this.rootView = rootView;
    this.debugButton = debugButton;
    this.imageView = imageView;
    this.nextButton = nextButton;
    this.pinImageButton = pinImageButton;
    this.prevButton = prevButton;
    this.text = text;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmojiPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmojiPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView rather than by the inflater; a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.dialog_emoji_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmojiPropertyBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so the code after the labeled block can name whichever
    // view was missing.
    int id;
    missingId: {
      id = R.id.debugButton;
      // The target type comes from the variable, so a view of another type under this id fails
      // with ClassCastException here instead of taking the missing-id path.
      Button debugButton = ViewBindings.findChildViewById(rootView, id);
      if (debugButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      FixedImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.pinImageButton;
      ImageButton pinImageButton = ViewBindings.findChildViewById(rootView, id);
      if (pinImageButton == null) {
        break missingId;
      }

      id = R.id.prevButton;
      Button prevButton = ViewBindings.findChildViewById(rootView, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast without a check, so bind only accepts a view whose top element is a
      // RelativeLayout.
      return new DialogEmojiPropertyBinding((RelativeLayout) rootView, debugButton, imageView,
          nextButton, pinImageButton, prevButton, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
