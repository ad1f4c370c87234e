/*
 * Holds typed references to the views of the fragment_mky_profile layout, whose root must be a
 * ConstraintLayout. Either inflate overload inflates that layout and passes the root to bind. bind
 * resolves each child id in turn and stops at the first one it cannot find, throwing with that
 * id's name; if all are found, it calls the private constructor with them. Callers then read the
 * public final fields directly and use getRoot for the top-level view. FragmentMstProfileBinding
 * further down covers a near-identical layout that has tootCountText where this one has
 * noteCountText.
 */
package com.fennoria.pf_fediverse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import com.fennoria.pf_fediverse.R;

/**
 * Instances come only from bind, so a caller holding one can rely on every view field holding a
 * view that was found in the layout.
 */
public final class FragmentMkyProfileBinding {
  /**
   * The same object that bind received, narrowed to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Capitalised like a type name, so it sorts ahead of the lower-case names and is the first view
   * bind looks up.
   */
  @NonNull
  public final ScrollView ScrollView01;

  @NonNull
  public final Button anotherButton;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final ImageView blockingIcon;

  @NonNull
  public final LinearLayout countLinearLayout;

  @NonNull
  public final TextView createdDateText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TableLayout fieldsTable;

  @NonNull
  public final Button followButton;

  @NonNull
  public final TextView followedText;

  @NonNull
  public final TextView followerCountCaptionText;

  @NonNull
  public final LinearLayout followerCountLinearLayout;

  @NonNull
  public final TextView followerCountText;

  @NonNull
  public final TextView followingCountCaptionText;

  @NonNull
  public final LinearLayout followingCountLinearLayout;

  @NonNull
  public final TextView followingCountText;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final ImageView mutualIcon;

  @NonNull
  public final TextView nameText;

  /**
   * Present in this binding only; FragmentMstProfileBinding has tootCountText instead, and the two
   * classes share no common type, so code serving both profile screens has to handle each binding
   * separately.
   */
  @NonNull
  public final TextView noteCountText;

  @NonNull
  public final Button profileEditButton;

  @NonNull
  public final ImageView protectedIcon;

  @NonNull
  public final TextView screenNameText;

  @NonNull
  public final Button sendDmButton;

  @NonNull
  public final Button sendMentionButton;

  @NonNull
  public final TextView tweetCountCaptionText;

  @NonNull
  public final TextView urlText;

  @NonNull
  public final ImageView usericonImageView;

  @NonNull
  public final ImageView verifiedIcon;

  /**
   * Private and reached only from bind; it assigns fields in parameter order. If a view is added
   * to the layout, the parameter list, the assignments and the call in bind all need the new entry
   * in matching positions.
   */
  private FragmentMkyProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView ScrollView01, @NonNull Button anotherButton,
      @NonNull ImageView backgroundImageView, @NonNull ImageView blockingIcon,
      @NonNull LinearLayout countLinearLayout, @NonNull TextView createdDateText,
      @NonNull TextView descriptionText, @NonNull TableLayout fieldsTable,
      @NonNull Button followButton, @NonNull TextView followedText,
      @NonNull TextView followerCountCaptionText,
      @NonNull LinearLayout followerCountLinearLayout, @NonNull TextView followerCountText,
      @NonNull TextView followingCountCaptionText,
      @NonNull LinearLayout followingCountLinearLayout, @NonNull TextView followingCountText,
      @NonNull TextView locationText, @NonNull ImageView mutualIcon, @NonNull TextView nameText,
      @NonNull TextView noteCountText, @NonNull Button profileEditButton,
      @NonNull ImageView protectedIcon, @NonNull TextView screenNameText,
      @NonNull Button sendDmButton, @NonNull Button sendMentionButton,
      @NonNull TextView tweetCountCaptionText, @NonNull TextView urlText,
      @NonNull ImageView usericonImageView, @NonNull ImageView verifiedIcon) {
    this.rootView = rootView;
    this.ScrollView01 = ScrollView01;
    this.anotherButton = anotherButton;
    this.backgroundImageView = backgroundImageView;
    this.blockingIcon = blockingIcon;
    this.countLinearLayout = countLinearLayout;
    this.createdDateText = createdDateText;
    this.descriptionText = descriptionText;
    this.fieldsTable = fieldsTable;
    this.followButton = followButton;
    this.followedText = followedText;
    this.followerCountCaptionText = followerCountCaptionText;
    this.followerCountLinearLayout = followerCountLinearLayout;
    this.followerCountText = followerCountText;
    this.followingCountCaptionText = followingCountCaptionText;
    this.followingCountLinearLayout = followingCountLinearLayout;
    this.followingCountText = followingCountText;
    this.locationText = locationText;
    this.mutualIcon = mutualIcon;
    this.nameText = nameText;
    this.noteCountText = noteCountText;
    this.profileEditButton = profileEditButton;
    this.protectedIcon = protectedIcon;
    this.screenNameText = screenNameText;
    this.sendDmButton = sendDmButton;
    this.sendMentionButton = sendMentionButton;
    this.tweetCountCaptionText = tweetCountCaptionText;
    this.urlText = urlText;
    this.usericonImageView = usericonImageView;
    this.verifiedIcon = verifiedIcon;
  }

  /**
   * Returns the ConstraintLayout that bind received, so changes made through it act on the
   * inflated hierarchy itself.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentMkyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMkyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can build layout params, with attach false. Attaching
    // is done separately below so that bind receives the layout's own root; with attach true, the
    // inflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_mky_profile, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMkyProfileBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the first view that was
    // missing.
    int id;
    // Labelled block: each failed lookup breaks out to the error path after it, and reaching the
    // end of the block means every view was found.
    missingId: {
      // Lookups run in field-name order, ScrollView01 first. When several views are missing, only
      // the first in this order is reported: if both blocking_icon and url_text are absent, the
      // exception names blocking_icon.
      id = R.id.ScrollView01;
      ScrollView ScrollView01 = ViewBindings.findChildViewById(rootView, id);
      // A null here leaves id at R.id.ScrollView01, which the code after the block turns into the
      // exception message.
      if (ScrollView01 == null) {
        break missingId;
      }

      id = R.id.another_button;
      Button anotherButton = ViewBindings.findChildViewById(rootView, id);
      if (anotherButton == null) {
        break missingId;
      }

      id = R.id.background_image_view;
      ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      id = R.id.blocking_icon;
      ImageView blockingIcon = ViewBindings.findChildViewById(rootView, id);
      if (blockingIcon == null) {
        break missingId;
      }

      id = R.id.count_linear_layout;
      LinearLayout countLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLinearLayout == null) {
        break missingId;
      }

      id = R.id.created_date_text;
      TextView createdDateText = ViewBindings.findChildViewById(rootView, id);
      if (createdDateText == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.fieldsTable;
      TableLayout fieldsTable = ViewBindings.findChildViewById(rootView, id);
      if (fieldsTable == null) {
        break missingId;
      }

      id = R.id.follow_button;
      Button followButton = ViewBindings.findChildViewById(rootView, id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.followed_text;
      TextView followedText = ViewBindings.findChildViewById(rootView, id);
      if (followedText == null) {
        break missingId;
      }

      id = R.id.follower_count_caption_text;
      TextView followerCountCaptionText = ViewBindings.findChildViewById(rootView, id);
      if (followerCountCaptionText == null) {
        break missingId;
      }

      id = R.id.follower_count_linear_layout;
      LinearLayout followerCountLinearLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (followerCountLinearLayout == null) {
        break missingId;
      }

      id = R.id.follower_count_text;
      TextView followerCountText = ViewBindings.findChildViewById(rootView, id);
      if (followerCountText == null) {
        break missingId;
      }

      id = R.id.following_count_caption_text;
      TextView followingCountCaptionText = ViewBindings.findChildViewById(rootView, id);
      if (followingCountCaptionText == null) {
        break missingId;
      }

      id = R.id.following_count_linear_layout;
      LinearLayout followingCountLinearLayout =
          ViewBindings.findChildViewById(rootView, id);
      if (followingCountLinearLayout == null) {
        break missingId;
      }

      id = R.id.following_count_text;
      TextView followingCountText = ViewBindings.findChildViewById(rootView, id);
      if (followingCountText == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.mutual_icon;
      ImageView mutualIcon = ViewBindings.findChildViewById(rootView, id);
      if (mutualIcon == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The one lookup this binding has that FragmentMstProfileBinding lacks; there,
      // toot_count_text is checked later instead, between send_mention_button and
      // tweet_count_caption_text.
      id = R.id.note_count_text;
      TextView noteCountText = ViewBindings.findChildViewById(rootView, id);
      if (noteCountText == null) {
        break missingId;
      }

      id = R.id.profile_edit_button;
      Button profileEditButton = ViewBindings.findChildViewById(rootView, id);
      if (profileEditButton == null) {
        break missingId;
      }

      id = R.id.protected_icon;
      ImageView protectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (protectedIcon == null) {
        break missingId;
      }

      id = R.id.screen_name_text;
      TextView screenNameText = ViewBindings.findChildViewById(rootView, id);
      if (screenNameText == null) {
        break missingId;
      }

      id = R.id.send_dm_button;
      Button sendDmButton = ViewBindings.findChildViewById(rootView, id);
      if (sendDmButton == null) {
        break missingId;
      }

      id = R.id.send_mention_button;
      Button sendMentionButton = ViewBindings.findChildViewById(rootView, id);
      if (sendMentionButton == null) {
        break missingId;
      }

      id = R.id.tweet_count_caption_text;
      TextView tweetCountCaptionText = ViewBindings.findChildViewById(rootView, id);
      if (tweetCountCaptionText == null) {
        break missingId;
      }

      id = R.id.url_text;
      TextView urlText = ViewBindings.findChildViewById(rootView, id);
      if (urlText == null) {
        break missingId;
      }

      id = R.id.usericon_image_view;
      ImageView usericonImageView = ViewBindings.findChildViewById(rootView, id);
      if (usericonImageView == null) {
        break missingId;
      }

      // Last lookup; passing this check leads straight to the return, so the code after the block
      // runs only after some break.
      id = R.id.verified_icon;
      ImageView verifiedIcon = ViewBindings.findChildViewById(rootView, id);
      if (verifiedIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, which happens
      // when bind is called on a view other than this layout's root.
      return new FragmentMkyProfileBinding((ConstraintLayout) rootView, ScrollView01, anotherButton,
          backgroundImageView, blockingIcon, countLinearLayout, createdDateText, descriptionText,
          fieldsTable, followButton, followedText, followerCountCaptionText,
          followerCountLinearLayout, followerCountText, followingCountCaptionText,
          followingCountLinearLayout, followingCountText, locationText, mutualIcon, nameText,
          noteCountText, profileEditButton, protectedIcon, screenNameText, sendDmButton,
          sendMentionButton, tweetCountCaptionText, urlText, usericonImageView, verifiedIcon);
    }
    // id holds the first view that was not found
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full package:type/entry resource name of the
    // missing view. For example, if another_button is absent, the message ends in
    // id/another_button.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
