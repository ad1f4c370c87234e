/*
 * Holds the five child views of the dialog_emoji_reactions layout, typed, alongside its
 * RelativeLayout root. inflate builds the layout and delegates to bind, which resolves each id in
 * turn and fails on the first absent one, so a returned binding has every field set. The fields
 * are final, so a binding stays tied to the one view tree it was built from.
 */
package com.fennoria.ui_core.databinding;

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
import com.fennoria.ui_core.R;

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
      @NonNull Button addReactionButton, @NonNull MyDialogListView list,
      @NonNull View myListDivider, @NonNull Button okButton, @NonNull TextView text) {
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
    // With no parent, the inflater cannot build layout params from the root element's layout_
    // attributes, so a container that adds this root later applies its own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmojiReactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_emoji_reactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmojiReactionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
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

      // The root is cast only after all five lookups succeed, so a root of another type fails with
      // a ClassCastException instead of the missing-view message.
      return new DialogEmojiReactionsBinding((RelativeLayout) rootView, addReactionButton, list,
          myListDivider, okButton, text);
    }
    // Example: without ok_button in the layout, three lookups pass and the fourth breaks out
    // holding R.id.ok_button. That id's resource name is appended to the message.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
