/*
 * Binds a layout whose root is a LinearLayout holding a TextView and an EditText, and exposes both
 * as final fields. Either inflate overload inflates the layout and hands the root to bind. bind
 * looks up each child by id and builds the binding only when both are found; otherwise it throws.
 */
package com.fennoria.main_usecase_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennoria.main_usecase_impl.R;

import androidx.viewbinding.ViewBindings;

public final class DialogPassphraseEditBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final EditText passphrase;

  private DialogPassphraseEditBinding(@NonNull LinearLayout rootView, @NonNull TextView message,
      @NonNull EditText passphrase) {
    this.rootView = rootView;
    this.message = message;
    this.passphrase = passphrase;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPassphraseEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPassphraseEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand below. Asking to attach
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_passphrase_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPassphraseEditBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so breaking out of the labelled block lets the exception
    // name exactly the view that was missing. message is checked before passphrase, so when both
    // are absent only message is reported.
    int id;
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.passphrase;
      EditText passphrase = ViewBindings.findChildViewById(rootView, id);
      if (passphrase == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a LinearLayout throws a
      // ClassCastException here.
      return new DialogPassphraseEditBinding((LinearLayout) rootView, message, passphrase);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
