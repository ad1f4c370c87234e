/*
 * Binds the screen name selection dialog layout, rooted in a RelativeLayout, to typed fields for
 * atText, the button area, the cancel and OK buttons, the list, the reload button, the search
 * field and the root itself. bind walks the children by id and stops at the first missing one with
 * a NullPointerException that names it. It builds the binding only when all are present. The root
 * is exposed twice, through getRoot and through screenNameSelectDialogRoot, and both refer to the
 * same object.
 */
package com.fennoria.core.databinding;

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

import com.fennoria.core.R;

/**
 * スクリーンネームを選択して取得するダイアログ
 */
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

  @NonNull
  public final RelativeLayout screenNameSelectDialogRoot;

  /**
   * 検索窓
   */
  @NonNull
  public final EditText searchEdit;

  private DialogScreenNameSelectBinding(@NonNull RelativeLayout rootView, @NonNull TextView atText,
      @NonNull LinearLayout buttonAreaLinearLayout, @NonNull AppCompatButton cancelButton,
      @NonNull ListView list, @NonNull AppCompatButton okButton,
      @NonNull ImageButton reloadButton, @NonNull RelativeLayout screenNameSelectDialogRoot,
      @NonNull EditText searchEdit) {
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
    // Uses no parent, so the root's layout parameters come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScreenNameSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_screen_name_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScreenNameSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the message after a break names the view that failed. A
    // missing reload_button, for instance, gives a message ending in package:id/reload_button.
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
      // The result is cast on assignment, so a view with this id that is not an AppCompatButton
      // throws ClassCastException.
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

      // Taken from the root with no lookup and no change to id, so this step can never break out.
      // It fails only by ClassCastException if the root is not a RelativeLayout.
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
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
