/*
 * Binds the views of the navigation drawer fragment layout to typed final fields. The inflate
 * overloads build the view tree from R.layout.fragment_navigation_drawer and pass it to bind. bind
 * looks up nine child views by id and hands them, with the root, to the private constructor. A
 * binding is returned only when every lookup succeeds; otherwise bind throws, so callers can use
 * the fields without null checks.
 */
package com.fennoria.android_main.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.main.R;

public final class FragmentNavigationDrawerBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root to this type, so the layout's
   * top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageBackgroundOfProfile;

  @NonNull
  public final ImageView backgroundImageBelowProfile;

  @NonNull
  public final AppCompatButton pageConfigButton;

  /**
   * Typed as plain View, so any view class placed under this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View profileDivider;

  @NonNull
  public final ImageView profileIcon;

  @NonNull
  public final AppCompatTextView profileName;

  @NonNull
  public final AppCompatTextView profileScreenName;

  @NonNull
  public final TextView supportText;

  @NonNull
  public final RecyclerView tabListRecyclerView;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private FragmentNavigationDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageBackgroundOfProfile,
      @NonNull ImageView backgroundImageBelowProfile, @NonNull AppCompatButton pageConfigButton,
      @NonNull View profileDivider, @NonNull ImageView profileIcon,
      @NonNull AppCompatTextView profileName, @NonNull AppCompatTextView profileScreenName,
      @NonNull TextView supportText, @NonNull RecyclerView tabListRecyclerView) {
    this.rootView = rootView;
    this.backgroundImageBackgroundOfProfile = backgroundImageBackgroundOfProfile;
    this.backgroundImageBelowProfile = backgroundImageBelowProfile;
    this.pageConfigButton = pageConfigButton;
    this.profileDivider = profileDivider;
    this.profileIcon = profileIcon;
    this.profileName = profileName;
    this.profileScreenName = profileScreenName;
    this.supportText = supportText;
    this.tabListRecyclerView = tabListRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; parent only supplies layout parameters for the root,
    // and attaching happens below.
    View root = inflater.inflate(R.layout.fragment_navigation_drawer, parent, false);
    // Precondition: attachToParent set to true needs a non-null parent, because addView is called
    // on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationDrawerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the error below names the view that was missing.
    int id;
    // A null from any lookup breaks out of this labeled block and skips the return, landing on the
    // error path. Lookups run in the order below, so when several views are missing, only the
    // first one in this order is reported. ViewBindings.findChildViewById returns null when no
    // view with that id exists under rootView.
    missingId: {
      id = R.id.background_image_background_of_profile;
      ImageView backgroundImageBackgroundOfProfile = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageBackgroundOfProfile == null) {
        break missingId;
      }

      id = R.id.background_image_below_profile;
      ImageView backgroundImageBelowProfile = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageBelowProfile == null) {
        break missingId;
      }

      id = R.id.page_config_button;
      AppCompatButton pageConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (pageConfigButton == null) {
        break missingId;
      }

      id = R.id.profileDivider;
      View profileDivider = ViewBindings.findChildViewById(rootView, id);
      if (profileDivider == null) {
        break missingId;
      }

      id = R.id.profileIcon;
      ImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      id = R.id.profileName;
      AppCompatTextView profileName = ViewBindings.findChildViewById(rootView, id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profileScreenName;
      AppCompatTextView profileScreenName = ViewBindings.findChildViewById(rootView, id);
      if (profileScreenName == null) {
        break missingId;
      }

      id = R.id.supportText;
      TextView supportText = ViewBindings.findChildViewById(rootView, id);
      if (supportText == null) {
        break missingId;
      }

      id = R.id.tab_list_recycler_view;
      RecyclerView tabListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tabListRecyclerView == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views. The cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new FragmentNavigationDrawerBinding((ConstraintLayout) rootView,
          backgroundImageBackgroundOfProfile, backgroundImageBelowProfile, pageConfigButton,
          profileDivider, profileIcon, profileName, profileScreenName, supportText,
          tabListRecyclerView);
    }
    // id still holds the id of the lookup that failed. For example, if profileIcon is absent, the
    // message ends with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers never receive a partial binding; a missing view always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
