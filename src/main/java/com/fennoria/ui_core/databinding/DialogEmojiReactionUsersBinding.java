/*
 * Gives typed access to the seven child views of the dialog_emoji_reaction_users layout. Both
 * inflate overloads build the view tree and pass its root to bind, which finds each child by id
 * and stores them, with the RelativeLayout root, in final fields. bind can also wrap a root that
 * was inflated elsewhere. A layout lacking any of the seven ids makes bind throw instead of
 * returning a partly filled binding.
 */
package com.fennoria.ui_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.common.ui.view.MyDialogListView;
import com.fennoria.ui_core.R;

public final class DialogEmojiReactionUsersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView emojiIcon;

  @NonNull
  public final MyDialogListView list;

  @NonNull
  public final View myListDivider;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView shortTitleText;

  @NonNull
  public final TextView text;

  private DialogEmojiReactionUsersBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelButton, @NonNull ImageView emojiIcon, @NonNull MyDialogListView list,
      @NonNull View myListDivider, @NonNull Button okButton, @NonNull TextView shortTitleText,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.emojiIcon = emojiIcon;
    this.list = list;
    this.myListDivider = myListDivider;
    this.okButton = okButton;
    this.shortTitleText = shortTitleText;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmojiReactionUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmojiReactionUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself, so the returned view is the layout root, not the parent.
    // The parent still supplies layout params for the root, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.dialog_emoji_reaction_users, parent, false);
    // Passing true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and id is reassigned before each one, so when a lookup returns
   * null the throw below names exactly the view that was absent.
   */
  @NonNull
  public static DialogEmojiReactionUsersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.emoji_icon;
      ImageView emojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (emojiIcon == null) {
        break missingId;
      }

      id = R.id.list;
      MyDialogListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.my_list_divider;
      View myListDivider = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.short_title_text;
      TextView shortTitleText = ViewBindings.findChildViewById(rootView, id);
      if (shortTitleText == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new DialogEmojiReactionUsersBinding((RelativeLayout) rootView, cancelButton,
          emojiIcon, list, myListDivider, okButton, shortTitleText, text);
    }
    // Example: if short_title_text is absent, five lookups succeed and the sixth breaks out with
    // id equal to R.id.short_title_text. The message then ends with that id's resource name, of
    // the form package:id/short_title_text.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
