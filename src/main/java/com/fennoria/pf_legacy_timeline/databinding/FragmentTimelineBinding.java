/*
 * Gives typed access to the views of the timeline fragment layout, whose root is a RelativeLayout.
 * inflate loads the layout and passes its root to bind, which looks up nineteen child views one
 * after another and builds the binding only if all of them are present. The first missing child
 * ends bind with a NullPointerException that names its id, so callers can use every public field
 * without null checks. Several of these views come from other libraries or from this project, such
 * as the fast scroller and the custom recycler view, so their classes must match the layout's
 * declarations.
 */
package com.fennoria.pf_legacy_timeline.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;
import com.fennoria.pf_legacy_timeline.R;
import com.fennoria.pf_legacy_timeline.ui.MyRecyclerView;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

import androidx.viewbinding.ViewBinding;

public final class FragmentTimelineBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Text label bound from the debug_mode_label id; like every field here it is non-null after
   * construction.
   */
  public final TextView debugModeLabel;

  public final ImageButton doubleQuoteButton;

  /**
   * Scroller view from the external fast-scroller library; the layout must declare this exact
   * class for the cast in bind to succeed.
   */
  public final VerticalRecyclerViewFastScroller fastScroller;

  public final ImageButton floatingCommandButton;

  public final ImageButton hashtagButton;

  /**
   * Project-specific RecyclerView subclass; a plain RecyclerView under the list id would fail the
   * cast in bind.
   */
  public final MyRecyclerView list;

  public final ImageButton maximizeSearchAreaButton;

  public final ImageButton minimizeSearchAreaButton;

  /**
   * SwipeRefreshLayout found by the refresh id among the root's descendants, not the root itself.
   */
  public final SwipeRefreshLayout refresh;

  /**
   * One of two RelativeLayout search areas; both are required, so a layout with only one of them
   * makes bind throw.
   */
  public final RelativeLayout searchAreaClosed;

  public final RelativeLayout searchAreaOpened;

  public final AppCompatButton searchButton;

  public final ImageButton searchClearButton;

  public final AppCompatButton searchConfigButton;

  /**
   * Search text field; AppCompat type, so the layout must declare the AppCompat widget for the
   * cast to hold.
   */
  public final AppCompatEditText searchEdit;

  public final AppCompatButton searchSaveDeleteButton;

  public final AppCompatButton searchSaveToTabButton;

  /**
   * Separate save-to-tab button under its own id, distinct from searchSaveToTabButton; both must
   * exist.
   */
  public final AppCompatButton searchSaveToTabButtonOnClosed;

  public final ImageButton userMenuButton;

  private FragmentTimelineBinding(RelativeLayout rootView,
      TextView debugModeLabel, ImageButton doubleQuoteButton,
      VerticalRecyclerViewFastScroller fastScroller,
      ImageButton floatingCommandButton, ImageButton hashtagButton,
      MyRecyclerView list, ImageButton maximizeSearchAreaButton,
      ImageButton minimizeSearchAreaButton, SwipeRefreshLayout refresh,
      RelativeLayout searchAreaClosed, RelativeLayout searchAreaOpened,
      AppCompatButton searchButton, ImageButton searchClearButton,
      AppCompatButton searchConfigButton, AppCompatEditText searchEdit,
      AppCompatButton searchSaveDeleteButton,
      AppCompatButton searchSaveToTabButton,
      AppCompatButton searchSaveToTabButtonOnClosed,
      ImageButton userMenuButton) {
    this.rootView = rootView;
    this.debugModeLabel = debugModeLabel;
    this.doubleQuoteButton = doubleQuoteButton;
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching.
   */
  public static FragmentTimelineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTimelineBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here so the result is the layout root, which bind needs; attaching
    // is done by hand and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_timeline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentTimelineBinding bind(View rootView) {
    // id always holds the last looked-up view, so a missing one can be named in the exception.
    int id;
    // Each miss breaks out of this block to the throw below; the return at its end is reached only
    // when all nineteen lookups succeed.
    missingId: {
      id = R.id.debug_mode_label;
      // Each cast below only changes the static type; a view found under an id but of another
      // class throws ClassCastException here instead of reaching the missing-id throw.
      TextView debugModeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (debugModeLabel == null) {
        break missingId;
      }

      id = R.id.doubleQuoteButton;
      ImageButton doubleQuoteButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (doubleQuoteButton == null) {
        break missingId;
      }

      id = R.id.fast_scroller;
      // Cast to the library's scroller class; a different view under this id fails here.
      VerticalRecyclerViewFastScroller fastScroller =
          (VerticalRecyclerViewFastScroller) ViewBindings.findChildViewById(rootView, id);
      if (fastScroller == null) {
        break missingId;
      }

      id = R.id.floating_command_button;
      ImageButton floatingCommandButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (floatingCommandButton == null) {
        break missingId;
      }

      id = R.id.hashtag_button;
      ImageButton hashtagButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (hashtagButton == null) {
        break missingId;
      }

      id = R.id.list;
      // If the list id holds a plain RecyclerView, this cast fails even though the view exists.
      MyRecyclerView list = (MyRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.maximize_search_area_button;
      ImageButton maximizeSearchAreaButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (maximizeSearchAreaButton == null) {
        break missingId;
      }

      id = R.id.minimize_search_area_button;
      ImageButton minimizeSearchAreaButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (minimizeSearchAreaButton == null) {
        break missingId;
      }

      id = R.id.refresh;
      // The refresh id is looked up among the root's children, so the root itself can never
      // satisfy it.
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.search_area_closed;
      RelativeLayout searchAreaClosed = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchAreaClosed == null) {
        break missingId;
      }

      id = R.id.search_area_opened;
      RelativeLayout searchAreaOpened = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchAreaOpened == null) {
        break missingId;
      }

      id = R.id.search_button;
      AppCompatButton searchButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_clear_button;
      ImageButton searchClearButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (searchClearButton == null) {
        break missingId;
      }

      id = R.id.search_config_button;
      AppCompatButton searchConfigButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (searchConfigButton == null) {
        break missingId;
      }

      id = R.id.search_edit;
      // The search field is checked before the three save and delete buttons, so if it and a later
      // button are both absent, the message names the search field's id.
      AppCompatEditText searchEdit = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_save_delete_button;
      AppCompatButton searchSaveDeleteButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (searchSaveDeleteButton == null) {
        break missingId;
      }

      id = R.id.search_save_to_tab_button;
      AppCompatButton searchSaveToTabButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (searchSaveToTabButton == null) {
        break missingId;
      }

      id = R.id.search_save_to_tab_button_on_closed;
      AppCompatButton searchSaveToTabButtonOnClosed = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (searchSaveToTabButtonOnClosed == null) {
        break missingId;
      }

      id = R.id.user_menu_button;
      // Last lookup: when every earlier view exists and only this one is missing, the exception
      // names the user menu button's id.
      ImageButton userMenuButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (userMenuButton == null) {
        break missingId;
      }

      // The root cast here is the only check that the root is a RelativeLayout; a mismatch throws
      // ClassCastException after all lookups passed.
      return new FragmentTimelineBinding((RelativeLayout) rootView, debugModeLabel,
          doubleQuoteButton, fastScroller, floatingCommandButton, hashtagButton, list,
          maximizeSearchAreaButton, minimizeSearchAreaButton, refresh, searchAreaClosed,
          searchAreaOpened, searchButton, searchClearButton, searchConfigButton, searchEdit,
          searchSaveDeleteButton, searchSaveToTabButton, searchSaveToTabButtonOnClosed,
          userMenuButton);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
