/*
 * Turns the fragment_theme_config layout into one object whose final fields hold its required
 * child views, so callers reach each button, label, spinner, checkbox and preview view without
 * repeated lookups. Either inflate overload builds the view tree from
 * R.layout.fragment_theme_config, optionally adds it to a parent, and passes the root to bind.
 * bind finds every required child by id and hands them all to the private constructor. A binding
 * therefore exists only when every lookup succeeded; otherwise bind throws, naming the first id in
 * its lookup order that was not found. The root view must be a LinearLayout, and
 * fragmentThemeConfigRoot refers to that same root object.
 */
package com.fennoria.config_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBindings;

import com.fennoria.config_impl.R;

/**
 * Holds the views of one inflated layout instance. Instances come only from bind, because the
 * constructor is private, and every field is final, so a binding keeps pointing at the views it
 * was built with.
 */
public final class FragmentThemeConfigBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionbarButton;

  @NonNull
  public final TextView actionbarLabel;

  @NonNull
  public final Button bgButton;

  @NonNull
  public final Button bgGradButton;

  @NonNull
  public final TextView bgGradLabel;

  @NonNull
  public final Button bgMentionButton;

  @NonNull
  public final TextView bgMentionLabel;

  @NonNull
  public final Button bgRtButton;

  @NonNull
  public final TextView bgRtLabel;

  @NonNull
  public final Button bodyButton;

  @NonNull
  public final TextView bodyLabel;

  @NonNull
  public final CheckBox customBgCheck;

  @NonNull
  public final Button cwButton;

  @NonNull
  public final TextView cwButtonLabel;

  @NonNull
  public final ImageView darkThemeInfoImage;

  @NonNull
  public final TextView darkThemeLabel;

  @NonNull
  public final Spinner darkThemeSpinner;

  @NonNull
  public final Button dateButton;

  @NonNull
  public final TextView dateLabel;

  /**
   * Not looked up by id: bind casts the root view itself into this field, so it is the same object
   * as rootView and the result of getRoot().
   */
  @NonNull
  public final LinearLayout fragmentThemeConfigRoot;

  @NonNull
  public final ScrollView fragmentThemeConfigScrollView;

  @NonNull
  public final Button mentionButton;

  @NonNull
  public final TextView mentionLabel;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final Button moreButton;

  @NonNull
  public final TextView moreButtonLabel;

  @NonNull
  public final View myListDivider;

  @NonNull
  public final Button mytweetButton;

  @NonNull
  public final TextView mytweetLabel;

  @NonNull
  public final Button nameButton;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final Button okButton;

  @NonNull
  public final LinearLayout previewArea;

  @NonNull
  public final ComposeView previewComposeView;

  @NonNull
  public final Button readButton;

  @NonNull
  public final TextView readLabel;

  @NonNull
  public final Button statusbarButton;

  @NonNull
  public final TextView statusbarLabel;

  @NonNull
  public final Button tabButton;

  @NonNull
  public final TextView tabLabel;

  @NonNull
  public final TextView textPreview;

  @NonNull
  public final TextView themeLabel;

  @NonNull
  public final Spinner themeSpinner;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final Button urlButton;

  @NonNull
  public final TextView urlLabel;

  /**
   * Stores each view as given and performs no lookups or checks of its own, relying on bind to
   * have found every argument. Many parameters share a type, so the argument order in bind must
   * match this list exactly; a swap would still compile and silently put views in the wrong
   * fields.
   */
  private FragmentThemeConfigBinding(@NonNull LinearLayout rootView, @NonNull Button actionbarButton,
      @NonNull TextView actionbarLabel, @NonNull Button bgButton, @NonNull Button bgGradButton,
      @NonNull TextView bgGradLabel, @NonNull Button bgMentionButton,
      @NonNull TextView bgMentionLabel, @NonNull Button bgRtButton, @NonNull TextView bgRtLabel,
      @NonNull Button bodyButton, @NonNull TextView bodyLabel, @NonNull CheckBox customBgCheck,
      @NonNull Button cwButton, @NonNull TextView cwButtonLabel,
      @NonNull ImageView darkThemeInfoImage, @NonNull TextView darkThemeLabel,
      @NonNull Spinner darkThemeSpinner, @NonNull Button dateButton, @NonNull TextView dateLabel,
      @NonNull LinearLayout fragmentThemeConfigRoot,
      @NonNull ScrollView fragmentThemeConfigScrollView, @NonNull Button mentionButton,
      @NonNull TextView mentionLabel, @NonNull ImageButton menuButton, @NonNull Button moreButton,
      @NonNull TextView moreButtonLabel, @NonNull View myListDivider, @NonNull Button mytweetButton,
      @NonNull TextView mytweetLabel, @NonNull Button nameButton, @NonNull TextView nameLabel,
      @NonNull Button okButton, @NonNull LinearLayout previewArea,
      @NonNull ComposeView previewComposeView, @NonNull Button readButton,
      @NonNull TextView readLabel, @NonNull Button statusbarButton,
      @NonNull TextView statusbarLabel, @NonNull Button tabButton, @NonNull TextView tabLabel,
      @NonNull TextView textPreview, @NonNull TextView themeLabel, @NonNull Spinner themeSpinner,
      @NonNull LinearLayout toolbar, @NonNull Button urlButton, @NonNull TextView urlLabel) {
    this.rootView = rootView;
    this.actionbarButton = actionbarButton;
    this.actionbarLabel = actionbarLabel;
    this.bgButton = bgButton;
    this.bgGradButton = bgGradButton;
    this.bgGradLabel = bgGradLabel;
    this.bgMentionButton = bgMentionButton;
    this.bgMentionLabel = bgMentionLabel;
    this.bgRtButton = bgRtButton;
    this.bgRtLabel = bgRtLabel;
    this.bodyButton = bodyButton;
    this.bodyLabel = bodyLabel;
    this.customBgCheck = customBgCheck;
    this.cwButton = cwButton;
    this.cwButtonLabel = cwButtonLabel;
    this.darkThemeInfoImage = darkThemeInfoImage;
    this.darkThemeLabel = darkThemeLabel;
    this.darkThemeSpinner = darkThemeSpinner;
    this.dateButton = dateButton;
    this.dateLabel = dateLabel;
    this.fragmentThemeConfigRoot = fragmentThemeConfigRoot;
    this.fragmentThemeConfigScrollView = fragmentThemeConfigScrollView;
    this.mentionButton = mentionButton;
    this.mentionLabel = mentionLabel;
    this.menuButton = menuButton;
    this.moreButton = moreButton;
    this.moreButtonLabel = moreButtonLabel;
    this.myListDivider = myListDivider;
    this.mytweetButton = mytweetButton;
    this.mytweetLabel = mytweetLabel;
    this.nameButton = nameButton;
    this.nameLabel = nameLabel;
    this.okButton = okButton;
    this.previewArea = previewArea;
    this.previewComposeView = previewComposeView;
    this.readButton = readButton;
    this.readLabel = readLabel;
    this.statusbarButton = statusbarButton;
    this.statusbarLabel = statusbarLabel;
    this.tabButton = tabButton;
    this.tabLabel = tabLabel;
    this.textPreview = textPreview;
    this.themeLabel = themeLabel;
    this.themeSpinner = themeSpinner;
    this.toolbar = toolbar;
    this.urlButton = urlButton;
    this.urlLabel = urlLabel;
  }

  /**
   * Returns the same LinearLayout that bind received as rootView, the ancestor of every bound
   * child.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No-parent form: layout params are not derived from any parent and the root is not attached, so
   * the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentThemeConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one step; when attachToParent is true, parent must be
   * non-null because the root is added to it directly.
   */
  @NonNull
  public static FragmentThemeConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root from it, but always with
    // attach set to false. That way the returned view is always the new root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_theme_config, parent, false);
    // Attaching happens here instead, as a separate step, only when the caller asked for it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional attach, so if a required view is missing the exception is
    // thrown even though the root may already sit in the parent.
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in a fixed order and builds the binding. It throws
   * a NullPointerException naming the first missing id. It throws a ClassCastException if rootView
   * is not a LinearLayout or if a found view has a different type than its variable.
   */
  @NonNull
  public static FragmentThemeConfigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labeled block acts as a single exit: any failed lookup breaks out to the error code
    // after it, and only the path where all lookups succeed reaches the return inside.
    missingId: {
      // id is written before each lookup, so after a break it still holds the id that was just
      // searched for. For example, if actionbar_button exists but actionbar_label does not, the
      // block exits with id equal to R.id.actionbar_label.
      id = R.id.actionbar_button;
      // The generic lookup yields null when no child under rootView carries the id, and its result
      // is cast to the declared variable type on assignment.
      Button actionbarButton = ViewBindings.findChildViewById(rootView, id);
      if (actionbarButton == null) {
        break missingId;
      }

      id = R.id.actionbar_label;
      TextView actionbarLabel = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLabel == null) {
        break missingId;
      }

      id = R.id.bg_button;
      Button bgButton = ViewBindings.findChildViewById(rootView, id);
      if (bgButton == null) {
        break missingId;
      }

      id = R.id.bg_grad_button;
      Button bgGradButton = ViewBindings.findChildViewById(rootView, id);
      if (bgGradButton == null) {
        break missingId;
      }

      id = R.id.bg_grad_label;
      TextView bgGradLabel = ViewBindings.findChildViewById(rootView, id);
      if (bgGradLabel == null) {
        break missingId;
      }

      id = R.id.bg_mention_button;
      Button bgMentionButton = ViewBindings.findChildViewById(rootView, id);
      if (bgMentionButton == null) {
        break missingId;
      }

      id = R.id.bg_mention_label;
      TextView bgMentionLabel = ViewBindings.findChildViewById(rootView, id);
      if (bgMentionLabel == null) {
        break missingId;
      }

      id = R.id.bg_rt_button;
      Button bgRtButton = ViewBindings.findChildViewById(rootView, id);
      if (bgRtButton == null) {
        break missingId;
      }

      id = R.id.bg_rt_label;
      TextView bgRtLabel = ViewBindings.findChildViewById(rootView, id);
      if (bgRtLabel == null) {
        break missingId;
      }

      id = R.id.body_button;
      Button bodyButton = ViewBindings.findChildViewById(rootView, id);
      if (bodyButton == null) {
        break missingId;
      }

      id = R.id.body_label;
      TextView bodyLabel = ViewBindings.findChildViewById(rootView, id);
      if (bodyLabel == null) {
        break missingId;
      }

      id = R.id.custom_bg_check;
      CheckBox customBgCheck = ViewBindings.findChildViewById(rootView, id);
      if (customBgCheck == null) {
        break missingId;
      }

      id = R.id.cwButton;
      Button cwButton = ViewBindings.findChildViewById(rootView, id);
      if (cwButton == null) {
        break missingId;
      }

      id = R.id.cwButtonLabel;
      TextView cwButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (cwButtonLabel == null) {
        break missingId;
      }

      id = R.id.dark_theme_info_image;
      ImageView darkThemeInfoImage = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeInfoImage == null) {
        break missingId;
      }

      id = R.id.dark_theme_label;
      TextView darkThemeLabel = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeLabel == null) {
        break missingId;
      }

      id = R.id.dark_theme_spinner;
      Spinner darkThemeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (darkThemeSpinner == null) {
        break missingId;
      }

      id = R.id.date_button;
      Button dateButton = ViewBindings.findChildViewById(rootView, id);
      if (dateButton == null) {
        break missingId;
      }

      id = R.id.date_label;
      TextView dateLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateLabel == null) {
        break missingId;
      }

      // The root is taken directly rather than searched for, so there is no null check. If
      // rootView is not a LinearLayout, this cast throws a ClassCastException here, after the
      // lookups above have already passed.
      LinearLayout fragmentThemeConfigRoot = (LinearLayout) rootView;

      id = R.id.fragment_theme_config_scroll_view;
      ScrollView fragmentThemeConfigScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fragmentThemeConfigScrollView == null) {
        break missingId;
      }

      id = R.id.mention_button;
      Button mentionButton = ViewBindings.findChildViewById(rootView, id);
      if (mentionButton == null) {
        break missingId;
      }

      id = R.id.mention_label;
      TextView mentionLabel = ViewBindings.findChildViewById(rootView, id);
      if (mentionLabel == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.moreButton;
      Button moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.moreButtonLabel;
      TextView moreButtonLabel = ViewBindings.findChildViewById(rootView, id);
      if (moreButtonLabel == null) {
        break missingId;
      }

      // Declared as plain View, so any view type carrying this id is accepted without a cast
      // failure.
      id = R.id.my_list_divider;
      View myListDivider = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.id.mytweet_button;
      Button mytweetButton = ViewBindings.findChildViewById(rootView, id);
      if (mytweetButton == null) {
        break missingId;
      }

      id = R.id.mytweet_label;
      TextView mytweetLabel = ViewBindings.findChildViewById(rootView, id);
      if (mytweetLabel == null) {
        break missingId;
      }

      id = R.id.name_button;
      Button nameButton = ViewBindings.findChildViewById(rootView, id);
      if (nameButton == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.ok_button;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.preview_area;
      LinearLayout previewArea = ViewBindings.findChildViewById(rootView, id);
      if (previewArea == null) {
        break missingId;
      }

      // Found like any other child; nothing in this binding sets its Compose content.
      id = R.id.previewComposeView;
      ComposeView previewComposeView = ViewBindings.findChildViewById(rootView, id);
      if (previewComposeView == null) {
        break missingId;
      }

      id = R.id.read_button;
      Button readButton = ViewBindings.findChildViewById(rootView, id);
      if (readButton == null) {
        break missingId;
      }

      id = R.id.read_label;
      TextView readLabel = ViewBindings.findChildViewById(rootView, id);
      if (readLabel == null) {
        break missingId;
      }

      id = R.id.statusbar_button;
      Button statusbarButton = ViewBindings.findChildViewById(rootView, id);
      if (statusbarButton == null) {
        break missingId;
      }

      id = R.id.statusbar_label;
      TextView statusbarLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusbarLabel == null) {
        break missingId;
      }

      id = R.id.tab_button;
      Button tabButton = ViewBindings.findChildViewById(rootView, id);
      if (tabButton == null) {
        break missingId;
      }

      id = R.id.tab_label;
      TextView tabLabel = ViewBindings.findChildViewById(rootView, id);
      if (tabLabel == null) {
        break missingId;
      }

      id = R.id.text_preview;
      TextView textPreview = ViewBindings.findChildViewById(rootView, id);
      if (textPreview == null) {
        break missingId;
      }

      id = R.id.theme_label;
      TextView themeLabel = ViewBindings.findChildViewById(rootView, id);
      if (themeLabel == null) {
        break missingId;
      }

      id = R.id.theme_spinner;
      Spinner themeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (themeSpinner == null) {
        break missingId;
      }

      // This LinearLayout is a child found by id, separate from the root LinearLayout cast
      // earlier.
      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.url_button;
      Button urlButton = ViewBindings.findChildViewById(rootView, id);
      if (urlButton == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required id was found under this root.
      id = R.id.url_label;
      TextView urlLabel = ViewBindings.findChildViewById(rootView, id);
      if (urlLabel == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as fragmentThemeConfigRoot, so both
      // fields reference one object.
      return new FragmentThemeConfigBinding((LinearLayout) rootView, actionbarButton, actionbarLabel,
          bgButton, bgGradButton, bgGradLabel, bgMentionButton, bgMentionLabel, bgRtButton,
          bgRtLabel, bodyButton, bodyLabel, customBgCheck, cwButton, cwButtonLabel,
          darkThemeInfoImage, darkThemeLabel, darkThemeSpinner, dateButton, dateLabel,
          fragmentThemeConfigRoot, fragmentThemeConfigScrollView, mentionButton, mentionLabel,
          menuButton, moreButton, moreButtonLabel, myListDivider, mytweetButton, mytweetLabel,
          nameButton, nameLabel, okButton, previewArea, previewComposeView, readButton, readLabel,
          statusbarButton, statusbarLabel, tabButton, tabLabel, textPreview, themeLabel,
          themeSpinner, toolbar, urlButton, urlLabel);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message, and itself throws Resources.NotFoundException if these resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message ends with the resource name of
    // the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
