/*
 * Binds the movie-player layout to typed view references. inflate builds the view tree from
 * R.layout.activity_movie_player and passes its root to bind. bind looks up each required child by
 * id and hands them all to the private constructor, which stores them in public final fields. A
 * binding exists only once every lookup has succeeded, so callers can use each field without a
 * null check.
 */
package com.fennoria.movieplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.fennoria.movieplayer.MyPlayerView;
import com.fennoria.movieplayer.R;

public final class ActivityMoviePlayerBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backImageButton;

  @NonNull
  public final ImageButton backwardButton;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final LinearLayout footerToolbar;

  @NonNull
  public final FrameLayout frameForVideoView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ImageButton muteUnmuteButton;

  @NonNull
  public final View myListDivider;

  @NonNull
  public final ImageButton openBrowserButton;

  @NonNull
  public final ImageButton playButton;

  @NonNull
  public final MyPlayerView playerView;

  /**
   * Same object as rootView. bind casts the root view itself rather than looking up a child, so no
   * null check guards this field.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView screenRotationButton;

  @NonNull
  public final SeekBar videoSeekBar;

  @NonNull
  public final TextView videoTimeTextLeft;

  @NonNull
  public final TextView videoTimeTextRight;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned a non-null
   * view.
   */
  private ActivityMoviePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backImageButton, @NonNull ImageButton backwardButton,
      @NonNull ComposeView composeView, @NonNull LinearLayout footerToolbar,
      @NonNull FrameLayout frameForVideoView, @NonNull ProgressBar loadingBar,
      @NonNull ImageButton muteUnmuteButton, @NonNull View myListDivider,
      @NonNull ImageButton openBrowserButton, @NonNull ImageButton playButton,
      @NonNull MyPlayerView playerView, @NonNull ConstraintLayout root,
      @NonNull ImageView screenRotationButton, @NonNull SeekBar videoSeekBar,
      @NonNull TextView videoTimeTextLeft, @NonNull TextView videoTimeTextRight) {
    this.rootView = rootView;
    this.backImageButton = backImageButton;
    this.backwardButton = backwardButton;
    this.composeView = composeView;
    this.footerToolbar = footerToolbar;
    this.frameForVideoView = frameForVideoView;
    this.loadingBar = loadingBar;
    this.muteUnmuteButton = muteUnmuteButton;
    this.myListDivider = myListDivider;
    this.openBrowserButton = openBrowserButton;
    this.playButton = playButton;
    this.playerView = playerView;
    this.root = root;
    this.screenRotationButton = screenRotationButton;
    this.videoSeekBar = videoSeekBar;
    this.videoTimeTextLeft = videoTimeTextLeft;
    this.videoTimeTextRight = videoTimeTextRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes from the XML are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityMoviePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoviePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because inflating with true would return the parent, not
    // the layout root that bind needs. Passing the parent still lets its layout params apply to
    // the root.
    View root = inflater.inflate(R.layout.activity_movie_player, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order and stops at the first missing one, so when several are
   * missing only the earliest is reported. For example, if both play_button and video_seek_bar are
   * absent, the exception names play_button.
   */
  @NonNull
  public static ActivityMoviePlayerBinding bind(@NonNull View rootView) {
    // Any lookup that fails leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.back_image_button;
      ImageButton backImageButton = ViewBindings.findChildViewById(rootView, id);
      if (backImageButton == null) {
        break missingId;
      }

      id = R.id.backward_button;
      ImageButton backwardButton = ViewBindings.findChildViewById(rootView, id);
      if (backwardButton == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.footerToolbar;
      LinearLayout footerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (footerToolbar == null) {
        break missingId;
      }

      id = R.id.frameForVideoView;
      FrameLayout frameForVideoView = ViewBindings.findChildViewById(rootView, id);
      if (frameForVideoView == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.mute_unmute_button;
      ImageButton muteUnmuteButton = ViewBindings.findChildViewById(rootView, id);
      if (muteUnmuteButton == null) {
        break missingId;
      }

      id = R.id.my_list_divider;
      View myListDivider = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.id.open_browser_button;
      ImageButton openBrowserButton = ViewBindings.findChildViewById(rootView, id);
      if (openBrowserButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageButton playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.player_view;
      MyPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The root is cast from rootView, not looked up. A root that is not a ConstraintLayout
      // throws ClassCastException here, and only after the eleven lookups above have passed.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.screenRotationButton;
      ImageView screenRotationButton = ViewBindings.findChildViewById(rootView, id);
      if (screenRotationButton == null) {
        break missingId;
      }

      id = R.id.video_seek_bar;
      SeekBar videoSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (videoSeekBar == null) {
        break missingId;
      }

      id = R.id.video_time_text_left;
      TextView videoTimeTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeTextLeft == null) {
        break missingId;
      }

      id = R.id.video_time_text_right;
      TextView videoTimeTextRight = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeTextRight == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView is passed twice: once as the getRoot
      // value and once as the root field.
      return new ActivityMoviePlayerBinding((ConstraintLayout) rootView, backImageButton,
          backwardButton, composeView, footerToolbar, frameForVideoView, loadingBar,
          muteUnmuteButton, myListDivider, openBrowserButton, playButton, playerView, root,
          screenRotationButton, videoSeekBar, videoTimeTextLeft, videoTimeTextRight);
    }
    // id still holds the id of the lookup that failed, so getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here, at bind time, as a NullPointerException that carries the
    // resource name, rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
