/*
 * Gives typed access to the views of the text-selector activity layout. Either inflate overload
 * loads the layout and hands its root to bind, which looks up five child views by id and passes
 * them to the private constructor, which stores them in final fields. bind either returns a fully
 * filled object or throws, so once an instance exists every public view field is non-null.
 */
package com.fennoria.android_main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.fennoria.android_main.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityTextSelectorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout LinearLayout01;

  public final Button copyButton;

  public final Button muteButton;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  public final ConstraintLayout root;

  public final Button searchButton;

  public final EditText text;

  private ActivityTextSelectorBinding(ConstraintLayout rootView,
      LinearLayout LinearLayout01, Button copyButton,
      Button muteButton, ConstraintLayout root, Button searchButton,
      EditText text) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.copyButton = copyButton;
    this.muteButton = muteButton;
    this.root = root;
    this.searchButton = searchButton;
    this.text = text;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the new root is returned detached and gets no layout params
   * from a parent.
   */
  public static ActivityTextSelectorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTextSelectorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so inflate returns the layout's own root rather than the
    // parent, which is what bind must receive. Attaching is then done by hand, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_text_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTextSelectorBinding bind(View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    // Any failed lookup breaks out of this labeled block, skipping the return and reaching the
    // shared throw with id still set to the view that was not found.
    missingId: {
      id = R.ViewIds.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.ViewIds.copy_button;
      Button copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.ViewIds.mute_button;
      Button muteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, and only
      // after the first three lookups have succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.ViewIds.search_button;
      Button searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.ViewIds.text;
      EditText text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ActivityTextSelectorBinding((ConstraintLayout) rootView, LinearLayout01,
          copyButton, muteButton, root, searchButton, text);
    }
    // Turns the numeric id into its resource name, so a missing search button is reported by the
    // name of its id instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
