/*
 * Provides typed fields for the dialog_screen_name_select layout: a search edit, a list, reload,
 * OK and cancel buttons, a text view and a button row. inflate builds the tree and hands its root
 * to bind, which resolves seven child ids and also exposes the root itself as
 * screenNameSelectDialogRoot. Any absent id ends bind with a NullPointerException naming it.
 */
package com.fennoria.ui_core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.ui_core.R;

public final class DialogScreenNameSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView atText;

  @NonNull
  public final LinearLayout buttonAreaLinearLayout;

  @NonNull
  public final AppCompatButton cancelButton;

  @NonNull
  public final ListView list;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final ImageButton reloadButton;

  /**
   * Refers to the same RelativeLayout object as rootView, since bind assigns the cast root to
   * both. It is never searched for as a child.
   */
  @NonNull
  public final RelativeLayout screenNameSelectDialogRoot;

  @NonNull
  public final EditText searchEdit;

  private DialogScreenNameSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView atText, @NonNull LinearLayout buttonAreaLinearLayout,
      @NonNull AppCompatButton cancelButton, @NonNull ListView list,
      @NonNull AppCompatButton okButton, @NonNull ImageButton reloadButton,
      @NonNull RelativeLayout screenNameSelectDialogRoot, @NonNull EditText searchEdit) {
    this.rootView = rootView;
    this.atText = atText;
    this.buttonAreaLinearLayout = buttonAreaLinearLayout;
    this.cancelButton = cancelButton;
    this.list = list;
    this.okButton = okButton;
    this.reloadButton = reloadButton;
    this.screenNameSelectDialogRoot = screenNameSelectDialogRoot;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScreenNameSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenNameSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. The root is added to
    // it below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_screen_name_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenNameSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.at_text;
      TextView atText = ViewBindings.findChildViewById(rootView, id);
      if (atText == null) {
        break missingId;
      }

      id = R.id.button_area_linear_layout;
      LinearLayout buttonAreaLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonAreaLinearLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      AppCompatButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.ok_button;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.reload_button;
      ImageButton reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      // The root is cast here, before search_edit is looked up, so a root that is not a
      // RelativeLayout throws a ClassCastException even when search_edit is absent. id still holds
      // R.id.reload_button at this point but is only read if a later lookup fails.
      RelativeLayout screenNameSelectDialogRoot = (RelativeLayout) rootView;

      id = R.id.search_edit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      return new DialogScreenNameSelectBinding((RelativeLayout) rootView, atText,
          buttonAreaLinearLayout, cancelButton, list, okButton, reloadButton,
          screenNameSelectDialogRoot, searchEdit);
    }
    // Example: with every view present except search_edit, all earlier checks pass and the last
    // lookup breaks out with id set to R.id.search_edit. The message then names that id.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
