/*
 * Wraps the view tree from R.layout.activity_text_selector: a ConstraintLayout holding an editable
 * text field, copy, mute and search buttons, and a LinearLayout with id LinearLayout01. The
 * inflate overloads end in bind, which resolves the five children by id and builds the binding
 * only when all are present.
 */
package com.fennoria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import b4.RootBinding;
import b4.ViewFinder;

import com.fennoria.main.R;

public final class ActivityTextSelectorBinding implements RootBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Named exactly as its id, LinearLayout01, so unlike the other fields it starts with a capital
   * letter.
   */
  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final Button copyButton;

  @NonNull
  public final Button muteButton;

  @NonNull
  public final Button searchButton;

  @NonNull
  public final EditText text;

  private ActivityTextSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LinearLayout01, @NonNull Button copyButton, @NonNull Button muteButton,
      @NonNull Button searchButton, @NonNull EditText text) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.copyButton = copyButton;
    this.muteButton = muteButton;
    this.searchButton = searchButton;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching is done by hand below, so with
    // attachToParent true a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_text_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextSelectorBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      // Checked in this order: LinearLayout01, copy, mute, search, text; e.g. if mute and text are
      // both absent, the error names mute_button.
      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewFinder.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.copy_button;
      Button copyButton = ViewFinder.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.mute_button;
      Button muteButton = ViewFinder.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      id = R.id.search_button;
      Button searchButton = ViewFinder.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.text;
      EditText text = ViewFinder.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all five lookups succeed, so a wrongly typed
      // root surfaces as a ClassCastException, not as the missing-id message.
      return new ActivityTextSelectorBinding((ConstraintLayout) rootView, LinearLayout01,
          copyButton, muteButton, searchButton, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
