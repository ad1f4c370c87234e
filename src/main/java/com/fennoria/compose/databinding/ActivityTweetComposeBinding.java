/*
 * Binds the activity_tweet_compose layout, whose root must be a ConstraintLayout, to typed fields
 * for its toolbar, text field, buttons, list and four picture slots. inflate creates the tree from
 * that layout and passes it to bind, which finds each child by ID in a fixed order. The first
 * missing ID stops the search and is reported by name in a NullPointerException. Otherwise bind
 * passes every view to the private constructor, so all fields of a returned binding are non-null
 * and come from the same tree.
 */
package com.fennoria.compose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.compose.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTweetComposeBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot and also exposed as the root field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Keeps the ID's exact casing, R.id.LinearLayoutForPicture, whereas most fields are camel-case
   * forms of snake_case IDs such as body_edit for bodyEdit.
   */
  @NonNull
  public final LinearLayout LinearLayoutForPicture;

  @NonNull
  public final LinearLayout MainLinearLayout;

  @NonNull
  public final LinearLayout ToolbarLinearLayout;

  @NonNull
  public final EditText bodyEdit;

  @NonNull
  public final ImageButton draftsButton;

  @NonNull
  public final ImageButton hashtagButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageButton mushButtonTop;

  /**
   * Slot 1 of 4; each slot binds an image view, a video mark view and a RelativeLayout wrapper,
   * and bind requires all twelve, so a layout with fewer slots cannot be bound.
   */
  @NonNull
  public final ImageView picture1ImageView;

  @NonNull
  public final ImageView picture1ImageViewVideoMark;

  @NonNull
  public final RelativeLayout picture1ImageViewWrapper;

  @NonNull
  public final ImageView picture2ImageView;

  @NonNull
  public final ImageView picture2ImageViewVideoMark;

  @NonNull
  public final RelativeLayout picture2ImageViewWrapper;

  @NonNull
  public final ImageView picture3ImageView;

  @NonNull
  public final ImageView picture3ImageViewVideoMark;

  @NonNull
  public final RelativeLayout picture3ImageViewWrapper;

  @NonNull
  public final ImageView picture4ImageView;

  @NonNull
  public final ImageView picture4ImageViewVideoMark;

  @NonNull
  public final RelativeLayout picture4ImageViewWrapper;

  @NonNull
  public final ImageButton pictureSelectButton;

  @NonNull
  public final ImageButton pluginButton;

  @NonNull
  public final ImageButton replyAreaToggleButton;

  /**
   * Same object as rootView, cast to ConstraintLayout inside bind rather than found by ID.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageButton screenNameSelectButton;

  @NonNull
  public final Button submitButtonTop;

  @NonNull
  public final Toolbar toolbar1;

  /**
   * Several parameters share a type, eight ImageView and seven ImageButton, so swapping two
   * arguments would still compile but bind fields to the wrong views; the order here must match
   * the call in bind.
   */
  private ActivityTweetComposeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout LinearLayoutForPicture, @NonNull LinearLayout MainLinearLayout,
      @NonNull LinearLayout ToolbarLinearLayout, @NonNull EditText bodyEdit,
      @NonNull ImageButton draftsButton, @NonNull ImageButton hashtagButton,
      @NonNull RecyclerView list, @NonNull ImageButton mushButtonTop,
      @NonNull ImageView picture1ImageView, @NonNull ImageView picture1ImageViewVideoMark,
      @NonNull RelativeLayout picture1ImageViewWrapper, @NonNull ImageView picture2ImageView,
      @NonNull ImageView picture2ImageViewVideoMark,
      @NonNull RelativeLayout picture2ImageViewWrapper, @NonNull ImageView picture3ImageView,
      @NonNull ImageView picture3ImageViewVideoMark,
      @NonNull RelativeLayout picture3ImageViewWrapper, @NonNull ImageView picture4ImageView,
      @NonNull ImageView picture4ImageViewVideoMark,
      @NonNull RelativeLayout picture4ImageViewWrapper, @NonNull ImageButton pictureSelectButton,
      @NonNull ImageButton pluginButton, @NonNull ImageButton replyAreaToggleButton,
      @NonNull ConstraintLayout root, @NonNull ImageButton screenNameSelectButton,
      @NonNull Button submitButtonTop, @NonNull Toolbar toolbar1) {
    this.rootView = rootView;
    this.LinearLayoutForPicture = LinearLayoutForPicture;
    this.MainLinearLayout = MainLinearLayout;
    this.ToolbarLinearLayout = ToolbarLinearLayout;
    this.bodyEdit = bodyEdit;
    this.draftsButton = draftsButton;
    this.hashtagButton = hashtagButton;
    this.list = list;
    this.mushButtonTop = mushButtonTop;
    this.picture1ImageView = picture1ImageView;
    this.picture1ImageViewVideoMark = picture1ImageViewVideoMark;
    this.picture1ImageViewWrapper = picture1ImageViewWrapper;
    this.picture2ImageView = picture2ImageView;
    this.picture2ImageViewVideoMark = picture2ImageViewVideoMark;
    this.picture2ImageViewWrapper = picture2ImageViewWrapper;
    this.picture3ImageView = picture3ImageView;
    this.picture3ImageViewVideoMark = picture3ImageViewVideoMark;
    this.picture3ImageViewWrapper = picture3ImageViewWrapper;
    this.picture4ImageView = picture4ImageView;
    this.picture4ImageViewVideoMark = picture4ImageViewVideoMark;
    this.picture4ImageViewWrapper = picture4ImageViewWrapper;
    this.pictureSelectButton = pictureSelectButton;
    this.pluginButton = pluginButton;
    this.replyAreaToggleButton = replyAreaToggleButton;
    this.root = root;
    this.screenNameSelectButton = screenNameSelectButton;
    this.submitButtonTop = submitButtonTop;
    this.toolbar1 = toolbar1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout instead of View, so callers can use it without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityTweetComposeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTweetComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the parent only a source of layout params; attachment happens through
    // addView below, and bind receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_tweet_compose, parent, false);
    // If attachToParent is true, parent must not be null because it is used directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTweetComposeBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so once a break happens it names the missing view.
    int id;
    // Each break leaves this block early and reaches the throw; only a complete set of views
    // reaches the return at its end.
    missingId: {
      id = R.id.LinearLayoutForPicture;
      LinearLayout LinearLayoutForPicture = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutForPicture == null) {
        break missingId;
      }

      id = R.id.MainLinearLayout;
      LinearLayout MainLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (MainLinearLayout == null) {
        break missingId;
      }

      id = R.id.ToolbarLinearLayout;
      LinearLayout ToolbarLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (ToolbarLinearLayout == null) {
        break missingId;
      }

      id = R.id.body_edit;
      EditText bodyEdit = ViewBindings.findChildViewById(rootView, id);
      if (bodyEdit == null) {
        break missingId;
      }

      id = R.id.drafts_button;
      ImageButton draftsButton = ViewBindings.findChildViewById(rootView, id);
      if (draftsButton == null) {
        break missingId;
      }

      id = R.id.hashtag_button;
      ImageButton hashtagButton = ViewBindings.findChildViewById(rootView, id);
      if (hashtagButton == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.mush_button_top;
      ImageButton mushButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (mushButtonTop == null) {
        break missingId;
      }

      id = R.id.picture1_image_view;
      ImageView picture1ImageView = ViewBindings.findChildViewById(rootView, id);
      if (picture1ImageView == null) {
        break missingId;
      }

      id = R.id.picture1_image_view_video_mark;
      ImageView picture1ImageViewVideoMark = ViewBindings.findChildViewById(rootView, id);
      if (picture1ImageViewVideoMark == null) {
        break missingId;
      }

      // The wrapper is looked up after its slot's image and video mark; the order only decides
      // which ID is reported when several are missing.
      id = R.id.picture1_image_view_wrapper;
      RelativeLayout picture1ImageViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (picture1ImageViewWrapper == null) {
        break missingId;
      }

      id = R.id.picture2_image_view;
      ImageView picture2ImageView = ViewBindings.findChildViewById(rootView, id);
      if (picture2ImageView == null) {
        break missingId;
      }

      id = R.id.picture2_image_view_video_mark;
      ImageView picture2ImageViewVideoMark = ViewBindings.findChildViewById(rootView, id);
      if (picture2ImageViewVideoMark == null) {
        break missingId;
      }

      id = R.id.picture2_image_view_wrapper;
      RelativeLayout picture2ImageViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (picture2ImageViewWrapper == null) {
        break missingId;
      }

      id = R.id.picture3_image_view;
      ImageView picture3ImageView = ViewBindings.findChildViewById(rootView, id);
      if (picture3ImageView == null) {
        break missingId;
      }

      id = R.id.picture3_image_view_video_mark;
      ImageView picture3ImageViewVideoMark = ViewBindings.findChildViewById(rootView, id);
      if (picture3ImageViewVideoMark == null) {
        break missingId;
      }

      id = R.id.picture3_image_view_wrapper;
      RelativeLayout picture3ImageViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (picture3ImageViewWrapper == null) {
        break missingId;
      }

      id = R.id.picture4_image_view;
      ImageView picture4ImageView = ViewBindings.findChildViewById(rootView, id);
      if (picture4ImageView == null) {
        break missingId;
      }

      id = R.id.picture4_image_view_video_mark;
      ImageView picture4ImageViewVideoMark = ViewBindings.findChildViewById(rootView, id);
      if (picture4ImageViewVideoMark == null) {
        break missingId;
      }

      id = R.id.picture4_image_view_wrapper;
      RelativeLayout picture4ImageViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (picture4ImageViewWrapper == null) {
        break missingId;
      }

      id = R.id.picture_select_button;
      ImageButton pictureSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (pictureSelectButton == null) {
        break missingId;
      }

      id = R.id.plugin_button;
      ImageButton pluginButton = ViewBindings.findChildViewById(rootView, id);
      if (pluginButton == null) {
        break missingId;
      }

      id = R.id.reply_area_toggle_button;
      ImageButton replyAreaToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (replyAreaToggleButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, not with the
      // missing-ID error.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.screen_name_select_button;
      ImageButton screenNameSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (screenNameSelectButton == null) {
        break missingId;
      }

      id = R.id.submit_button_top;
      Button submitButtonTop = ViewBindings.findChildViewById(rootView, id);
      if (submitButtonTop == null) {
        break missingId;
      }

      id = R.id.toolbar1;
      Toolbar toolbar1 = ViewBindings.findChildViewById(rootView, id);
      if (toolbar1 == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so rootView and root hold the
      // same view.
      return new ActivityTweetComposeBinding((ConstraintLayout) rootView,
          LinearLayoutForPicture, MainLinearLayout, ToolbarLinearLayout, bodyEdit,
          draftsButton, hashtagButton, list, mushButtonTop, picture1ImageView,
          picture1ImageViewVideoMark, picture1ImageViewWrapper, picture2ImageView,
          picture2ImageViewVideoMark, picture2ImageViewWrapper, picture3ImageView,
          picture3ImageViewVideoMark, picture3ImageViewWrapper, picture4ImageView,
          picture4ImageViewVideoMark, picture4ImageViewWrapper, pictureSelectButton,
          pluginButton, replyAreaToggleButton, root, screenNameSelectButton, submitButtonTop,
          toolbar1);
    }
    // Example: with plugin_button and toolbar1 both missing, the first 21 lookups succeed and the
    // 22nd stops the search, so only the name ending "id/plugin_button" appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
