/*
 * Builds a fullscreen video screen in code and links an ImmersiveModeController to it. onCreate
 * stacks a VideoView under an overlay FrameLayout, makes the video view the controller's anchor,
 * and points its system UI listener at the controller. It also installs a visibility listener that
 * slides the overlay down out of view when the controller reports hidden and back when shown.
 * Tapping the video reapplies the controller's showFlags to the anchor.
 */
package ad.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import ip.ImmersiveModeController;
import ip.ImmersiveModeController.ImmersiveModeListener;
import ip.SystemUiHider;

public class FullscreenVideoActivity extends Activity {
   public ImmersiveModeController uiController;

   public FullscreenVideoActivity() {
      new Handler();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      FrameLayout root = new FrameLayout(this);
      root.setId(1);
      root.setLayoutParams(new FrameLayout.LayoutParams(-1, -1, 17));
      FrameLayout overlay = new FrameLayout(this);
      overlay.setId(2);
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
      overlay.setLayoutParams(params);
      VideoView videoView = new VideoView(this);
      videoView.setId(3);
      videoView.setLayoutParams(params);
      videoView.setKeepScreenOn(true);
      // Adding videoView first puts it beneath the overlay, which FrameLayout draws on top.
      root.addView(videoView);
      root.addView(overlay);
      this.setContentView(root);
      // The ids 2 and 3 set above make these lookups return the overlay and the video view.
      final View controls = this.findViewById(2);
      View video = this.findViewById(3);
      ImmersiveModeController controller = new ImmersiveModeController();
      controller.visibilityListener = SystemUiHider.DUMMY_LISTENER;
      controller.anchorView = video;
      ImmersiveModeListener systemUiListener = new ImmersiveModeListener(controller);
      controller.showFlags = 1536;
      controller.flags = 3;
      this.uiController = controller;
      video.setOnSystemUiVisibilityChangeListener(systemUiListener);
      SystemUiHider hider = this.uiController;
      SystemUiHider.VisibilityListener visibilityListener = new SystemUiHider.VisibilityListener() {
         public int height;
         public int duration;

         @Override
         @TargetApi(13)
         public final void onVisibilityChanged(boolean visible) {
            // Height and duration are read on the first call, because the overlay has no height
            // before layout; a zero result is read again on the next call.
            if(this.height == 0) {
               this.height = controls.getHeight();
            }

            if(this.duration == 0) {
               this.duration = FullscreenVideoActivity.this.getResources().getInteger(android.R.integer.config_shortAnimTime);
            }

            // Example: with an overlay 120 px tall, hiding moves it down 120 px and showing moves
            // it back to 0.
            controls.animate().translationY((float)(visible?0:this.height)).setDuration((long)this.duration);
         }
      };
      hider.getClass();
      hider.visibilityListener = visibilityListener;
      video.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            ImmersiveModeController current = FullscreenVideoActivity.this.uiController;
            current.anchorView.setSystemUiVisibility(current.showFlags);
         }
      });
   }
}
