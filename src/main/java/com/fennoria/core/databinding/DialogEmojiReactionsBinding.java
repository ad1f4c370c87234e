/*
 * Binds the emoji reactions dialog layout, rooted in a RelativeLayout, to typed fields for the
 * add-reaction and OK buttons, the list, the divider and a text view. bind checks the five
 * children in turn, keeping the current id so a failure can be reported by resource name, and only
 * then calls the private constructor. inflate is a thin front for bind.
 */
package com.fennoria.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.common.ui.view.MyDialogListView;
import com.fennoria.core.R;

/**
 * 絵文字付け表示ダイアログ
 */
public final class DialogEmojiReactionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addReactionButton;

  @NonNull
  public final MyDialogListView list;

  @NonNull
  public final View myListDivider;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView text;

  private DialogEmojiReactionsBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addReactionButton, @NonNull MyDialogListView list, @NonNull View myListDivider,
      @NonNull Button okButton, @NonNull TextView text) {
    this.rootView = rootView;
    this.addReactionButton = addReactionButton;
    this.list = list;
    this.myListDivider = myListDivider;
    this.okButton = okButton;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmojiReactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmojiReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. With attachToParent true, the view is added to parent here, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_emoji_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmojiReactionsBinding bind(@NonNull View rootView) {
    int id;
    // For example, if add_reaction_button is found but list is not, the break leaves id at the
    // list id and the exception message ends with the list's resource name.
    missingId: {
      id = R.id.add_reaction_button;
      Button addReactionButton = ViewBindings.findChildViewById(rootView, id);
      if (addReactionButton == null) {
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

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root throws ClassCastException.
      return new DialogEmojiReactionsBinding((RelativeLayout) rootView, addReactionButton, list,
          myListDivider, okButton, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
