/*
 * Holds typed references to the views of the fragment_timeline layout, so callers read fields
 * instead of searching the view tree. Either inflate overload builds the layout and hands its root
 * to bind. bind looks up the seventeen required child views in a fixed order and passes them, with
 * the root cast to RelativeLayout, to the private constructor. The first ID that is not found
 * stops the lookups and is reported by name in a NullPointerException, so every instance that
 * exists has each field non-null. Views are only fetched here, never configured.
 */
package com.fennoria.pf_timeline_fragment_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fennoria.pf_timeline_fragment_impl.R;
import com.fennoria.pf_timeline_fragment_impl.ui.MyRecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

public final class FragmentTimelineBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type is narrowed to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalRecyclerViewFastScroller fastScroller;

  @NonNull
  public final ImageButton floatingCommandButton;

  @NonNull
  public final ImageButton hashtagButton;

  /**
   * Typed as the project's MyRecyclerView. A view with this ID of another class makes the generic
   * lookup in bind throw ClassCastException at assignment.
   */
  @NonNull
  public final MyRecyclerView list;

  @NonNull
  public final ImageButton maximizeSearchAreaButton;

  @NonNull
  public final ImageButton minimizeSearchAreaButton;

  @NonNull
  public final SwipeRefreshLayout refresh;

  /**
   * Both search area containers are required at once, so the layout must hold the closed and the
   * opened variant together.
   */
  @NonNull
  public final RelativeLayout searchAreaClosed;

  @NonNull
  public final RelativeLayout searchAreaOpened;

  @NonNull
  public final AppCompatButton searchButton;

  @NonNull
  public final ImageButton searchClearButton;

  @NonNull
  public final AppCompatButton searchConfigButton;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final AppCompatButton searchSaveDeleteButton;

  @NonNull
  public final AppCompatButton searchSaveToTabButton;

  /**
   * A separate view with its own ID from searchSaveToTabButton; the two are found independently,
   * and each must exist.
   */
  @NonNull
  public final AppCompatButton searchSaveToTabButtonOnClosed;

  @NonNull
  public final ImageButton userMenuButton;

  private FragmentTimelineBinding(@NonNull RelativeLayout rootView,
      @NonNull VerticalRecyclerViewFastScroller fastScroller,
      @NonNull ImageButton floatingCommandButton, @NonNull ImageButton hashtagButton,
      @NonNull MyRecyclerView list, @NonNull ImageButton maximizeSearchAreaButton,
      @NonNull ImageButton minimizeSearchAreaButton, @NonNull SwipeRefreshLayout refresh,
      @NonNull RelativeLayout searchAreaClosed, @NonNull RelativeLayout searchAreaOpened,
      @NonNull AppCompatButton searchButton, @NonNull ImageButton searchClearButton,
      @NonNull AppCompatButton searchConfigButton, @NonNull AppCompatEditText searchEdit,
      @NonNull AppCompatButton searchSaveDeleteButton, @NonNull AppCompatButton searchSaveToTabButton,
      @NonNull AppCompatButton searchSaveToTabButtonOnClosed, @NonNull ImageButton userMenuButton) {
    this.rootView = rootView;
    this.fastScroller = fastScroller;
    this.floatingCommandButton = floatingCommandButton;
    this.hashtagButton = hashtagButton;
    this.list = list;
    this.maximizeSearchAreaButton = maximizeSearchAreaButton;
    this.minimizeSearchAreaButton = minimizeSearchAreaButton;
    this.refresh = refresh;
    this.searchAreaClosed = searchAreaClosed;
    this.searchAreaOpened = searchAreaOpened;
    this.searchButton = searchButton;
    this.searchClearButton = searchClearButton;
    this.searchConfigButton = searchConfigButton;
    this.searchEdit = searchEdit;
    this.searchSaveDeleteButton = searchSaveDeleteButton;
    this.searchSaveToTabButton = searchSaveToTabButton;
    this.searchSaveToTabButtonOnClosed = searchSaveToTabButtonOnClosed;
    this.userMenuButton = userMenuButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds an unattached view tree; the caller is responsible for adding getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root, not the parent.
    // Attaching happens by hand below.
    View root = inflater.inflate(R.layout.fragment_timeline, parent, false);
    // Passing true with a null parent makes the addView call throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break carries the ID of the view that was not
    // found.
    missingId: {
      id = R.id.fast_scroller;
      // findChildViewById searches the root's descendants; it returns null when no view has the
      // ID.
      VerticalRecyclerViewFastScroller fastScroller = ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.floating_command_button;
      ImageButton floatingCommandButton = ViewBindings.findChildViewById(rootView, id);
      if (floatingCommandButton == null) {
        break missingId;
      }

      id = R.id.hashtag_button;
      ImageButton hashtagButton = ViewBindings.findChildViewById(rootView, id);
      if (hashtagButton == null) {
        break missingId;
      }

      id = R.id.list;
      // The same list ID name is also used by the dialog binding, but each binding resolves it
      // against its own layout and its own R class.
      MyRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.maximize_search_area_button;
      ImageButton maximizeSearchAreaButton = ViewBindings.findChildViewById(rootView, id);
      if (maximizeSearchAreaButton == null) {
        break missingId;
      }

      id = R.id.minimize_search_area_button;
      ImageButton minimizeSearchAreaButton = ViewBindings.findChildViewById(rootView, id);
      if (minimizeSearchAreaButton == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.search_area_closed;
      RelativeLayout searchAreaClosed = ViewBindings.findChildViewById(rootView, id);
      if (searchAreaClosed == null) {
        break missingId;
      }

      id = R.id.search_area_opened;
      RelativeLayout searchAreaOpened = ViewBindings.findChildViewById(rootView, id);
      if (searchAreaOpened == null) {
        break missingId;
      }

      id = R.id.search_button;
      AppCompatButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_clear_button;
      ImageButton searchClearButton = ViewBindings.findChildViewById(rootView, id);
      if (searchClearButton == null) {
        break missingId;
      }

      id = R.id.search_config_button;
      AppCompatButton searchConfigButton = ViewBindings.findChildViewById(rootView, id);
      if (searchConfigButton == null) {
        break missingId;
      }

      id = R.id.search_edit;
      // Example: if search_edit were missing, the twelve earlier lookups succeed, id is left as
      // R.id.search_edit, and the break skips every later lookup.
      AppCompatEditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_save_delete_button;
      AppCompatButton searchSaveDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (searchSaveDeleteButton == null) {
        break missingId;
      }

      id = R.id.search_save_to_tab_button;
      AppCompatButton searchSaveToTabButton = ViewBindings.findChildViewById(rootView, id);
      if (searchSaveToTabButton == null) {
        break missingId;
      }

      id = R.id.search_save_to_tab_button_on_closed;
      AppCompatButton searchSaveToTabButtonOnClosed = ViewBindings.findChildViewById(rootView, id);
      if (searchSaveToTabButtonOnClosed == null) {
        break missingId;
      }

      id = R.id.user_menu_button;
      ImageButton userMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (userMenuButton == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentTimelineBinding((RelativeLayout) rootView, fastScroller,
          floatingCommandButton, hashtagButton, list, maximizeSearchAreaButton,
          minimizeSearchAreaButton, refresh, searchAreaClosed, searchAreaOpened, searchButton,
          searchClearButton, searchConfigButton, searchEdit, searchSaveDeleteButton,
          searchSaveToTabButton, searchSaveToTabButtonOnClosed, userMenuButton);
    }
    // Only the first missing ID in lookup order is reported, even when several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException rather than a checked exception, so callers are not forced to
    // catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
