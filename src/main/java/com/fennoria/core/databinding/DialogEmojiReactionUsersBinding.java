/*
 * Binds the emoji reaction users dialog layout, rooted in a RelativeLayout, to typed fields for
 * its two buttons, emoji icon, user list, divider and two text views. inflate creates the view
 * tree and hands it to bind. bind finds each of the seven children by id in a fixed order and
 * stops at the first missing one with a NullPointerException naming it. Fields are final and set
 * once, so callers can read them without null checks.
 */
package com.fennoria.core.databinding;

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
import com.fennoria.core.R;

/**
 *絵文字をつけたユーザ一覧表示ダイアログ
 */
public final class DialogEmojiReactionUsersBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ImageView emojiIcon;

  /**
   * ユーザー一覧
   */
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

  /**
   * Only bind calls this, and only after all seven lookups returned non-null views.
   */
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
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmojiReactionUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, here it only shapes the root's layout parameters. Attaching happens
    // separately below, and with attachToParent true a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_emoji_reaction_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmojiReactionUsersBinding bind(@NonNull View rootView) {
    int id;
    // If several children are missing, only the first in this order is reported, because each
    // break leaves id at the failing lookup.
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
      // The lookup's result is cast to the declared type on assignment. A view with this id but of
      // another class throws ClassCastException rather than landing in the field.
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

      return new DialogEmojiReactionUsersBinding((RelativeLayout) rootView, cancelButton, emojiIcon,
          list, myListDivider, okButton, shortTitleText, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
