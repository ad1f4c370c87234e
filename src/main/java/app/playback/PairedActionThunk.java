/*
 * Stores a kind and two objects and runs one of two deferred actions as a no-argument kq.a_2. Kind
 * 0 runs both objects as kq.a_2 in order. Any other kind passes them to
 * ImageViewerSettingsFragment.saveFolderFromFile as a fragment and a File.
 */
package app.playback;

import com.fennoria.config_impl.ui.ImageViewerSettingsFragment;

import java.io.File;

public final class PairedActionThunk implements kq.a_2 {
   public final Object first;
   public final Object second;
   public final int kind;

   public PairedActionThunk(int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      switch(kind) {
      case 0:
         kq.a_2 firstAction = (kq.a_2)this.first;
         kq.a_2 secondAction = (kq.a_2)this.second;
         // The order is fixed: first always runs before second, and if first throws, second never
         // runs.
         firstAction.invoke();
         secondAction.invoke();
         return vp.c0_2.a;
      // Any non-zero kind, so first must be an ImageViewerSettingsFragment and second a File.
      default:
         return ImageViewerSettingsFragment.saveFolderFromFile((ImageViewerSettingsFragment)this.first, (File)this.second);
      }
   }
}
