/*
 * Gives typed access to the children of the list_row_fennoria1_timeline layout, so row code can
 * reach each one without its own findViewById calls. Both inflate overloads inflate that layout,
 * attach it to a parent if asked, and hand the root to bind. bind looks up each child id in a
 * fixed order and then runs the private constructor, which fills the final fields once. The result
 * is either a holder whose every field is non-null or an exception naming the first id it could
 * not find. Beyond those fields, set once per instance, no state is shared.
 */
package com.fennoria.timeline_renderer_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.flexbox.FlexboxLayout;
import androidx.viewbinding.ViewBindings;
import com.fennoria.timeline_renderer_api.ui.RoundAltImageView;
import com.fennoria.timeline_renderer_impl.R;
import com.fennoria.ui_core.ui.MyClickableTextView;

import androidx.viewbinding.ViewBinding;

/**
 * Every public field is final and is set once by the constructor, so a holder points at one
 * inflated row for its whole life. Rebinding a recycled row view means calling bind again, not
 * changing fields.
 */
public final class ListRowFennoria1TimelineBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same FrameLayout object that
   * listRowRoot holds, because bind passes the one cast rootView to both parameters.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MyClickableTextView bodyText;

  @NonNull
  public final ComposeView bottomRTAreaComposeView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View dummySpacer;

  @NonNull
  public final View errorMessageAreaBorder;

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final MyClickableTextView favoriteSourceLineText;

  @NonNull
  public final View followersBar;

  @NonNull
  public final View leftColorLabelIndicator;

  @NonNull
  public final View leftColorLabelIndicator2;

  @NonNull
  public final View linkUrlBorder;

  @NonNull
  public final ImageView linkUrlImage;

  @NonNull
  public final TextView linkUrlText;

  /**
   * Not looked up by id: bind fills it by casting the root view itself. It is therefore identical
   * to getRoot() and is public so callers can use the typed field directly.
   */
  @NonNull
  public final FrameLayout listRowRoot;

  @NonNull
  public final View myListDivider;

  @NonNull
  public final TextView nameLineText;

  @NonNull
  public final ImageView pagerMoreIcon;

  @NonNull
  public final ProgressBar pagerRefreshProgress;

  /**
   * The photo slots come in five numbered pairs, each a RoundAltImageView with an ImageView mark
   * beside it. bind requires all ten views, so a layout with fewer slots cannot be bound.
   */
  @NonNull
  public final RoundAltImageView photoImage1;

  @NonNull
  public final ImageView photoImage1VideoMark;

  @NonNull
  public final RoundAltImageView photoImage2;

  @NonNull
  public final ImageView photoImage2VideoMark;

  @NonNull
  public final RoundAltImageView photoImage3;

  @NonNull
  public final ImageView photoImage3VideoMark;

  @NonNull
  public final RoundAltImageView photoImage4;

  @NonNull
  public final ImageView photoImage4VideoMark;

  @NonNull
  public final RoundAltImageView photoImage5;

  @NonNull
  public final ImageView photoImage5VideoMark;

  @NonNull
  public final TextView pinnedTweetLineText;

  /**
   * This and the two other ComposeView fields are plain views here. Nothing in this class sets
   * content on them, so any Compose content must be supplied by the code that uses the binding.
   */
  @NonNull
  public final ComposeView quoteAreaComposeView;

  @NonNull
  public final TextView remoteInstanceBarText;

  @NonNull
  public final ImageView replyUserThumbIcon;

  @NonNull
  public final Button showMoreBodyButton;

  @NonNull
  public final Button spoilerButton;

  @NonNull
  public final FlexboxLayout spoilerFlexbox;

  @NonNull
  public final TextView spoilerText;

  @NonNull
  public final View statusAreaLeftBottomSpace;

  @NonNull
  public final View statusAreaLeftTopSpace;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final ComposeView topRTAreaComposeView;

  @NonNull
  public final ImageView tweetSelectMark;

  /**
   * Found by id like the leaf views, so it is a descendant ConstraintLayout inside the root, not
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout virtualRow;

  @NonNull
  public final View voteAreaBorder;

  @NonNull
  public final TextView voteText;

  private ListRowFennoria1TimelineBinding(@NonNull FrameLayout rootView,
      @NonNull MyClickableTextView bodyText, @NonNull ComposeView bottomRTAreaComposeView,
      @NonNull TextView dateText, @NonNull View dummySpacer,
      @NonNull View errorMessageAreaBorder, @NonNull TextView errorMessageText,
      @NonNull MyClickableTextView favoriteSourceLineText, @NonNull View followersBar,
      @NonNull View leftColorLabelIndicator, @NonNull View leftColorLabelIndicator2,
      @NonNull View linkUrlBorder, @NonNull ImageView linkUrlImage, @NonNull TextView linkUrlText,
      @NonNull FrameLayout listRowRoot, @NonNull View myListDivider, @NonNull TextView nameLineText,
      @NonNull ImageView pagerMoreIcon, @NonNull ProgressBar pagerRefreshProgress,
      @NonNull RoundAltImageView photoImage1, @NonNull ImageView photoImage1VideoMark,
      @NonNull RoundAltImageView photoImage2, @NonNull ImageView photoImage2VideoMark,
      @NonNull RoundAltImageView photoImage3, @NonNull ImageView photoImage3VideoMark,
      @NonNull RoundAltImageView photoImage4, @NonNull ImageView photoImage4VideoMark,
      @NonNull RoundAltImageView photoImage5, @NonNull ImageView photoImage5VideoMark,
      @NonNull TextView pinnedTweetLineText, @NonNull ComposeView quoteAreaComposeView,
      @NonNull TextView remoteInstanceBarText, @NonNull ImageView replyUserThumbIcon,
      @NonNull Button showMoreBodyButton, @NonNull Button spoilerButton,
      @NonNull FlexboxLayout spoilerFlexbox, @NonNull TextView spoilerText,
      @NonNull View statusAreaLeftBottomSpace, @NonNull View statusAreaLeftTopSpace,
      @NonNull ImageView thumbImage, @NonNull ComposeView topRTAreaComposeView,
      @NonNull ImageView tweetSelectMark, @NonNull ConstraintLayout virtualRow,
      @NonNull View voteAreaBorder, @NonNull TextView voteText) {
    this.rootView = rootView;
    this.bodyText = bodyText;
    this.bottomRTAreaComposeView = bottomRTAreaComposeView;
    this.dateText = dateText;
    this.dummySpacer = dummySpacer;
    this.errorMessageAreaBorder = errorMessageAreaBorder;
    this.errorMessageText = errorMessageText;
    this.favoriteSourceLineText = favoriteSourceLineText;
    this.followersBar = followersBar;
    this.leftColorLabelIndicator = leftColorLabelIndicator;
    this.leftColorLabelIndicator2 = leftColorLabelIndicator2;
    this.linkUrlBorder = linkUrlBorder;
    this.linkUrlImage = linkUrlImage;
    this.linkUrlText = linkUrlText;
    this.listRowRoot = listRowRoot;
    this.myListDivider = myListDivider;
    this.nameLineText = nameLineText;
    this.pagerMoreIcon = pagerMoreIcon;
    this.pagerRefreshProgress = pagerRefreshProgress;
    this.photoImage1 = photoImage1;
    this.photoImage1VideoMark = photoImage1VideoMark;
    this.photoImage2 = photoImage2;
    this.photoImage2VideoMark = photoImage2VideoMark;
    this.photoImage3 = photoImage3;
    this.photoImage3VideoMark = photoImage3VideoMark;
    this.photoImage4 = photoImage4;
    this.photoImage4VideoMark = photoImage4VideoMark;
    this.photoImage5 = photoImage5;
    this.photoImage5VideoMark = photoImage5VideoMark;
    this.pinnedTweetLineText = pinnedTweetLineText;
    this.quoteAreaComposeView = quoteAreaComposeView;
    this.remoteInstanceBarText = remoteInstanceBarText;
    this.replyUserThumbIcon = replyUserThumbIcon;
    this.showMoreBodyButton = showMoreBodyButton;
    this.spoilerButton = spoilerButton;
    this.spoilerFlexbox = spoilerFlexbox;
    this.spoilerText = spoilerText;
    this.statusAreaLeftBottomSpace = statusAreaLeftBottomSpace;
    this.statusAreaLeftTopSpace = statusAreaLeftTopSpace;
    this.thumbImage = thumbImage;
    this.topRTAreaComposeView = topRTAreaComposeView;
    this.tweetSelectMark = tweetSelectMark;
    this.virtualRow = virtualRow;
    this.voteAreaBorder = voteAreaBorder;
    this.voteText = voteText;
  }

  /**
   * Satisfies ViewBinding by returning the FrameLayout passed to bind, already narrowed so callers
   * need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowFennoria1TimelineBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are not applied until the view is added somewhere with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowFennoria1TimelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, even when attaching is requested. That way the inflater
    // returns the row's own root, which bind needs. With true it would return the parent, and
    // bind's FrameLayout cast or lookups would act on the wrong view. The parent, when given,
    // still supplies the layout params.
    View root = inflater.inflate(R.layout.list_row_fennoria1_timeline, parent, false);
    // Attaching is done by hand after inflation. A null parent combined with attachToParent true
    // throws a NullPointerException here, so callers asking to attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Call this with a view inflated from the list_row_fennoria1_timeline layout. Any other root
   * either fails the FrameLayout cast or ends in the missing-view NullPointerException.
   */
  @NonNull
  public static ListRowFennoria1TimelineBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends the lookup with an error.
    int id;
    // A labelled block stands in for repeated throws. Each failed check breaks out past the return
    // and lands on the throw below, with id still holding the value assigned just before that
    // lookup. Assigning id before each lookup is what lets the message name the one that failed.
    missingId: {
      id = R.id.body_text;
      // findChildViewById searches the root's descendants and returns null when no view has the
      // id. Its generic result is cast to the declared type on assignment, so a view with the
      // right id but the wrong class throws ClassCastException instead of taking the missing-view
      // path.
      MyClickableTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.bottomRTAreaComposeView;
      ComposeView bottomRTAreaComposeView = ViewBindings.findChildViewById(rootView, id);
      if (bottomRTAreaComposeView == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.dummy_spacer;
      View dummySpacer = ViewBindings.findChildViewById(rootView, id);
      if (dummySpacer == null) {
        break missingId;
      }

      id = R.id.error_message_area_border;
      View errorMessageAreaBorder = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageAreaBorder == null) {
        break missingId;
      }

      id = R.id.error_message_text;
      TextView errorMessageText = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageText == null) {
        break missingId;
      }

      id = R.id.favorite_source_line_text;
      MyClickableTextView favoriteSourceLineText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSourceLineText == null) {
        break missingId;
      }

      id = R.id.followers_bar;
      View followersBar = ViewBindings.findChildViewById(rootView, id);
      if (followersBar == null) {
        break missingId;
      }

      id = R.id.left_color_label_indicator;
      View leftColorLabelIndicator = ViewBindings.findChildViewById(rootView, id);
      if (leftColorLabelIndicator == null) {
        break missingId;
      }

      id = R.id.left_color_label_indicator2;
      View leftColorLabelIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (leftColorLabelIndicator2 == null) {
        break missingId;
      }

      id = R.id.link_url_border;
      View linkUrlBorder = ViewBindings.findChildViewById(rootView, id);
      if (linkUrlBorder == null) {
        break missingId;
      }

      id = R.id.link_url_image;
      ImageView linkUrlImage = ViewBindings.findChildViewById(rootView, id);
      if (linkUrlImage == null) {
        break missingId;
      }

      id = R.id.link_url_text;
      TextView linkUrlText = ViewBindings.findChildViewById(rootView, id);
      if (linkUrlText == null) {
        break missingId;
      }

      // The cast comes after the first thirteen lookups, in name order. If the root is not a
      // FrameLayout, those lookups still run and then a ClassCastException is thrown, not the
      // missing-view error.
      FrameLayout listRowRoot = (FrameLayout) rootView;

      // Lookups run in field-name order and stop at the first miss. For example, if both date_text
      // and vote_text were absent, only date_text would appear in the error, and vote_text would
      // show up only after date_text is restored.
      id = R.id.my_list_divider;
      View myListDivider = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.id.name_line_text;
      TextView nameLineText = ViewBindings.findChildViewById(rootView, id);
      if (nameLineText == null) {
        break missingId;
      }

      id = R.id.pagerMoreIcon;
      ImageView pagerMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (pagerMoreIcon == null) {
        break missingId;
      }

      id = R.id.pagerRefreshProgress;
      ProgressBar pagerRefreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (pagerRefreshProgress == null) {
        break missingId;
      }

      // The five image and mark pairs are checked in interleaved order. If photo_image3 is
      // missing, the lookups for photo_image3_video_mark and the later slots never run.
      id = R.id.photo_image1;
      RoundAltImageView photoImage1 = ViewBindings.findChildViewById(rootView, id);
      if (photoImage1 == null) {
        break missingId;
      }

      id = R.id.photo_image1_video_mark;
      ImageView photoImage1VideoMark = ViewBindings.findChildViewById(rootView, id);
      if (photoImage1VideoMark == null) {
        break missingId;
      }

      id = R.id.photo_image2;
      RoundAltImageView photoImage2 = ViewBindings.findChildViewById(rootView, id);
      if (photoImage2 == null) {
        break missingId;
      }

      id = R.id.photo_image2_video_mark;
      ImageView photoImage2VideoMark = ViewBindings.findChildViewById(rootView, id);
      if (photoImage2VideoMark == null) {
        break missingId;
      }

      id = R.id.photo_image3;
      RoundAltImageView photoImage3 = ViewBindings.findChildViewById(rootView, id);
      if (photoImage3 == null) {
        break missingId;
      }

      id = R.id.photo_image3_video_mark;
      ImageView photoImage3VideoMark = ViewBindings.findChildViewById(rootView, id);
      if (photoImage3VideoMark == null) {
        break missingId;
      }

      id = R.id.photo_image4;
      RoundAltImageView photoImage4 = ViewBindings.findChildViewById(rootView, id);
      if (photoImage4 == null) {
        break missingId;
      }

      id = R.id.photo_image4_video_mark;
      ImageView photoImage4VideoMark = ViewBindings.findChildViewById(rootView, id);
      if (photoImage4VideoMark == null) {
        break missingId;
      }

      id = R.id.photo_image5;
      RoundAltImageView photoImage5 = ViewBindings.findChildViewById(rootView, id);
      if (photoImage5 == null) {
        break missingId;
      }

      id = R.id.photo_image5_video_mark;
      ImageView photoImage5VideoMark = ViewBindings.findChildViewById(rootView, id);
      if (photoImage5VideoMark == null) {
        break missingId;
      }

      // Some ids use camelCase entries, such as pinnedTweetLineText, and others snake_case. Field
      // names are the camelCase form in both cases, so renaming an id in the layout means renaming
      // the R.id reference here too.
      id = R.id.pinnedTweetLineText;
      TextView pinnedTweetLineText = ViewBindings.findChildViewById(rootView, id);
      if (pinnedTweetLineText == null) {
        break missingId;
      }

      id = R.id.quote_area_compose_view;
      ComposeView quoteAreaComposeView = ViewBindings.findChildViewById(rootView, id);
      if (quoteAreaComposeView == null) {
        break missingId;
      }

      id = R.id.remote_instance_bar_text;
      TextView remoteInstanceBarText = ViewBindings.findChildViewById(rootView, id);
      if (remoteInstanceBarText == null) {
        break missingId;
      }

      id = R.id.reply_user_thumb_icon;
      ImageView replyUserThumbIcon = ViewBindings.findChildViewById(rootView, id);
      if (replyUserThumbIcon == null) {
        break missingId;
      }

      id = R.id.show_more_body_button;
      Button showMoreBodyButton = ViewBindings.findChildViewById(rootView, id);
      if (showMoreBodyButton == null) {
        break missingId;
      }

      id = R.id.spoiler_button;
      Button spoilerButton = ViewBindings.findChildViewById(rootView, id);
      if (spoilerButton == null) {
        break missingId;
      }

      id = R.id.spoiler_flexbox;
      FlexboxLayout spoilerFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (spoilerFlexbox == null) {
        break missingId;
      }

      id = R.id.spoiler_text;
      TextView spoilerText = ViewBindings.findChildViewById(rootView, id);
      if (spoilerText == null) {
        break missingId;
      }

      id = R.id.status_area_left_bottom_space;
      View statusAreaLeftBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusAreaLeftBottomSpace == null) {
        break missingId;
      }

      id = R.id.status_area_left_top_space;
      View statusAreaLeftTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (statusAreaLeftTopSpace == null) {
        break missingId;
      }

      id = R.id.thumb_image;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.topRTAreaComposeView;
      ComposeView topRTAreaComposeView = ViewBindings.findChildViewById(rootView, id);
      if (topRTAreaComposeView == null) {
        break missingId;
      }

      id = R.id.tweet_select_mark;
      ImageView tweetSelectMark = ViewBindings.findChildViewById(rootView, id);
      if (tweetSelectMark == null) {
        break missingId;
      }

      // A missing virtual_row, or one that is not a ConstraintLayout, fails like any leaf view,
      // with the NullPointerException or the ClassCastException described above.
      id = R.id.virtual_row;
      ConstraintLayout virtualRow = ViewBindings.findChildViewById(rootView, id);
      if (virtualRow == null) {
        break missingId;
      }

      id = R.id.vote_area_border;
      View voteAreaBorder = ViewBindings.findChildViewById(rootView, id);
      if (voteAreaBorder == null) {
        break missingId;
      }

      id = R.id.vote_text;
      TextView voteText = ViewBindings.findChildViewById(rootView, id);
      if (voteText == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The root is cast again and passed as
      // rootView while the earlier cast goes in as listRowRoot, so both fields refer to one
      // object.
      return new ListRowFennoria1TimelineBinding((FrameLayout) rootView, bodyText,
          bottomRTAreaComposeView, dateText, dummySpacer, errorMessageAreaBorder, errorMessageText,
          favoriteSourceLineText, followersBar, leftColorLabelIndicator, leftColorLabelIndicator2,
          linkUrlBorder, linkUrlImage, linkUrlText, listRowRoot, myListDivider, nameLineText,
          pagerMoreIcon, pagerRefreshProgress, photoImage1, photoImage1VideoMark, photoImage2,
          photoImage2VideoMark, photoImage3, photoImage3VideoMark, photoImage4,
          photoImage4VideoMark, photoImage5, photoImage5VideoMark, pinnedTweetLineText,
          quoteAreaComposeView, remoteInstanceBarText, replyUserThumbIcon, showMoreBodyButton,
          spoilerButton, spoilerFlexbox, spoilerText, statusAreaLeftBottomSpace,
          statusAreaLeftTopSpace, thumbImage, topRTAreaComposeView, tweetSelectMark, virtualRow,
          voteAreaBorder, voteText);
    }
    // getResourceName turns the saved int back into its "package:type/entry" name, for example a
    // name ending in ":id/vote_text". An id unknown to these resources would raise
    // Resources.NotFoundException here instead of the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers never receive a partly filled
    // holder. Each @NonNull field can be trusted without a check once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
