/*
 * Wraps the activity_message_compose layout so callers reach its child views through typed final
 * fields instead of repeated lookups. inflate builds the view tree and hands it to bind, and bind
 * can also take a tree inflated elsewhere. bind looks up each required child by ID in a fixed
 * order and throws a NullPointerException naming the first ID it cannot find. Only when every
 * lookup succeeds does it call the private constructor, so a returned binding holds every field
 * non-null, all from that one tree.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.compose.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMessageComposeBinding implements ViewBinding {
  /**
   * Top of the bound tree; getRoot returns it, and the public root field refers to the same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout LinearLayoutForPicture;

  @NonNull
  public final LinearLayout ToolbarLinearLayout;

  @NonNull
  public final EditText bodyEdit;

  @NonNull
  public final ImageButton draftsButton;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageButton mushButtonTop;

  @NonNull
  public final ImageView picture1ImageView;

  @NonNull
  public final ImageView picture1ImageViewVideoMark;

  @NonNull
  public final ImageButton pictureSelectButton;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button submitButtonTop;

  @NonNull
  public final Toolbar toolbar1;

  /**
   * Private, so instances only come from bind, which has already rejected any null argument.
   */
  private ActivityMessageComposeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout LinearLayoutForPicture, @NonNull LinearLayout ToolbarLinearLayout,
      @NonNull EditText bodyEdit, @NonNull ImageButton draftsButton, @NonNull RecyclerView list,
      @NonNull ImageButton mushButtonTop, @NonNull ImageView picture1ImageView,
      @NonNull ImageView picture1ImageViewVideoMark, @NonNull ImageButton pictureSelectButton,
      @NonNull LinearLayout root, @NonNull Button submitButtonTop, @NonNull Toolbar toolbar1) {
    this.rootView = rootView;
    this.LinearLayoutForPicture = LinearLayoutForPicture;
    this.ToolbarLinearLayout = ToolbarLinearLayout;
    this.bodyEdit = bodyEdit;
    this.draftsButton = draftsButton;
    this.list = list;
    this.mushButtonTop = mushButtonTop;
    this.picture1ImageView = picture1ImageView;
    this.picture1ImageViewVideoMark = picture1ImageViewVideoMark;
    this.pictureSelectButton = pictureSelectButton;
    this.root = root;
    this.submitButtonTop = submitButtonTop;
    this.toolbar1 = toolbar1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageComposeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageComposeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given, so the parent only supplies layout params and the
    // call returns the layout's own root, not the parent; attaching is left to addView below.
    View root = inflater.inflate(R.layout.activity_message_compose, parent, false);
    // A true attachToParent needs a non-null parent, since parent is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageComposeBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the ID that was not found.
    int id;
    // A break out of this labeled block skips the constructor and reaches the throw below; falling
    // off its end cannot happen because the block ends in a return.
    missingId: {
      id = R.id.LinearLayoutForPicture;
      LinearLayout LinearLayoutForPicture = ViewBindings.findChildViewById(rootView, id);
      if (LinearLayoutForPicture == null) {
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

      id = R.id.picture_select_button;
      ImageButton pictureSelectButton = ViewBindings.findChildViewById(rootView, id);
      if (pictureSelectButton == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a LinearLayout fails here
      // with ClassCastException instead of the missing-ID message.
      LinearLayout root = (LinearLayout) rootView;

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

      // rootView and root are the same view cast twice, so getRoot() and the root field always
      // agree.
      return new ActivityMessageComposeBinding((LinearLayout) rootView, LinearLayoutForPicture,
          ToolbarLinearLayout, bodyEdit, draftsButton, list, mushButtonTop, picture1ImageView,
          picture1ImageViewVideoMark, pictureSelectButton, root, submitButtonTop, toolbar1);
    }
    // Example: if drafts_button is absent, the first three lookups succeed, id stays at
    // R.id.drafts_button, and getResourceName yields the package:type/entry form, ending
    // "id/drafts_button", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
