/*
 * Holds typed references to the twelve required views of the activity_profile_edit layout under a
 * LinearLayout root. Both inflate overloads build that layout and pass its root to bind. bind
 * looks up each child by ID in a fixed order and stops at the first one not found, throwing a
 * NullPointerException that names it. On success it casts the root to LinearLayout and stores
 * every view in a final field, so an existing instance never holds a null view.
 */
package com.fennoria.profile_edit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fennoria.profile_edit.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityProfileEditBinding implements ViewBinding {
  /**
   * Private; read through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested layout with the ID LinearLayout01, separate from the root LinearLayout held in
   * rootView.
   */
  @NonNull
  public final LinearLayout LinearLayout01;

  @NonNull
  public final ScrollView ScrollView01;

  @NonNull
  public final Button bannerImageButton;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final EditText descriptionEdit;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final EditText locationEdit;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView screenNameText;

  @NonNull
  public final EditText urlEdit;

  @NonNull
  public final ImageView usericonImageView;

  /**
   * Private, so only bind can construct it, once every view has been found.
   */
  private ActivityProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayout01, @NonNull ScrollView ScrollView01,
      @NonNull Button bannerImageButton, @NonNull ImageView bannerImageView,
      @NonNull EditText descriptionEdit, @NonNull TextView descriptionText,
      @NonNull EditText locationEdit, @NonNull EditText nameEdit, @NonNull Button saveButton,
      @NonNull TextView screenNameText, @NonNull EditText urlEdit,
      @NonNull ImageView usericonImageView) {
    this.rootView = rootView;
    this.LinearLayout01 = LinearLayout01;
    this.ScrollView01 = ScrollView01;
    this.bannerImageButton = bannerImageButton;
    this.bannerImageView = bannerImageView;
    this.descriptionEdit = descriptionEdit;
    this.descriptionText = descriptionText;
    this.locationEdit = locationEdit;
    this.nameEdit = nameEdit;
    this.saveButton = saveButton;
    this.screenNameText = screenNameText;
    this.urlEdit = urlEdit;
    this.usericonImageView = usericonImageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root, so the
    // LinearLayout cast in bind holds even when a parent is given.
    View root = inflater.inflate(R.layout.activity_profile_edit, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileEditBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this block leaves id set to the last ID searched, which the error path below
    // reports.
    missingId: {
      // Lookups run in a fixed order, so a missing LinearLayout01 is reported before any later
      // absence.
      id = R.id.LinearLayout01;
      LinearLayout LinearLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayout01 == null) {
        break missingId;
      }

      id = R.id.ScrollView01;
      ScrollView ScrollView01 = ViewBindings.findChildViewById(rootView, id);
      if (ScrollView01 == null) {
        break missingId;
      }

      id = R.id.banner_image_button;
      Button bannerImageButton = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageButton == null) {
        break missingId;
      }

      id = R.id.banner_image_view;
      ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.description_edit;
      EditText descriptionEdit = ViewBindings.findChildViewById(rootView, id);
      if (descriptionEdit == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.location_edit;
      EditText locationEdit = ViewBindings.findChildViewById(rootView, id);
      if (locationEdit == null) {
        break missingId;
      }

      id = R.id.name_edit;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      // Field names follow the IDs as written, so this camel-case ID gives saveButton while
      // underscored IDs become camel-case fields.
      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.screen_name_text;
      TextView screenNameText = ViewBindings.findChildViewById(rootView, id);
      if (screenNameText == null) {
        break missingId;
      }

      id = R.id.url_edit;
      EditText urlEdit = ViewBindings.findChildViewById(rootView, id);
      if (urlEdit == null) {
        break missingId;
      }

      // Last check. A null here still reports usericon_image_view even though all eleven earlier
      // views were found.
      id = R.id.usericon_image_view;
      ImageView usericonImageView = ViewBindings.findChildViewById(rootView, id);
      if (usericonImageView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ActivityProfileEditBinding((LinearLayout) rootView, LinearLayout01, ScrollView01,
          bannerImageButton, bannerImageView, descriptionEdit, descriptionText, locationEdit,
          nameEdit, saveButton, screenNameText, urlEdit, usericonImageView);
    }
    // Resolves the failing ID to its full resource name, e.g. "<package>:id/url_edit" when
    // url_edit is the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
