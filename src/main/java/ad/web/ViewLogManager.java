/*
 * Keeps a list of AdRecord view logs in one static instance, stores it with Java serialization in
 * a single file, and starts a timer that runs ViewLogUploadTask. getInstance creates the instance,
 * makes sure the file exists and loads it. addEntry prunes, appends and saves, clearing persisting
 * meanwhile so the upload task holds back. saveEntries, removeOlderThan and addEntry lock the
 * instance, the same lock the upload task takes to read the list.
 */
package ad.web;

import com.google.android.gms.internal.ads.m50;
import com.google.android.gms.internal.ads.xo0;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;

public final class ViewLogManager {
   public static final String logFilePath = m50.a.getFilesDir().getAbsolutePath() + "/WebApiManager/viewlog/viewlog.log";
   public static ViewLogManager instance;
   public ArrayList<AdRecord> entries = new ArrayList();
   public boolean persisting = true;
   public Timer timer;

   /**
    * The whole list is written each time, replacing the file's previous contents; a failure is
    * printed and the in-memory list is kept.
    */
   public final synchronized void saveEntries() {
      try {
         File file = new File(logFilePath);
         FileOutputStream fileOutput = new FileOutputStream(file);
         try {
            ObjectOutputStream objectOutput = new ObjectOutputStream(fileOutput);
            objectOutput.writeObject(this.entries);
            objectOutput.close();
         } finally {
            fileOutput.close();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Only the first call uses intervalSeconds and url; later calls return the existing instance
    * unchanged.
    */
   public static synchronized ViewLogManager getInstance(int intervalSeconds, String url) {
      if(instance == null) {
         ViewLogManager manager = new ViewLogManager();
         instance = manager;
         synchronized(manager) {
            if(instance.timer == null) {
               File file = new File(logFilePath);
               // A newly created file is empty, so the load that follows cannot read a list and
               // starts from an empty one.
               if(!file.exists()) {
                  try {
                     file.getParentFile().mkdirs();
                     file.createNewFile();
                  } catch (Exception e) {
                  }
               }

               instance.loadAndStartUploads(intervalSeconds, url);
            }
         }
      }

      return instance;
   }

   public final synchronized void removeOlderThan(int minutes) {
      Calendar cutoff = Calendar.getInstance();
      // 12 is Calendar.MINUTE
      cutoff.add(12, -minutes);
      ArrayList expired = new ArrayList();

      for(int i = this.entries.size() - 1; i >= 0; --i) {
         AdRecord record = (AdRecord)this.entries.get(i);
         // Only completed records are pruned; unsent ones are kept however old. Example: with
         // minutes set to 60, a completed record created 90 minutes ago is removed and one created
         // 30 minutes ago stays.
         if(cutoff.getTime().after(record.createdAt) && record.completed.booleanValue()) {
            expired.add(record);
         }
      }

      if(!expired.isEmpty()) {
         this.entries.removeAll(expired);
      }

   }

   public final synchronized boolean addEntry(AdRecord record, int minutes) {
        int found;
        synchronized(this) {
           String placementId = record.placementId;
           int i = 0;

           // A record whose placementId matches one already in the list is rejected with false, so
           // each placement is logged once.
           while(true) {
              if(i >= this.entries.size()) {
                 found = 0;
                 break;
              }

              if(((AdRecord)this.entries.get(i)).placementId.equals(placementId)) {
                 found = 1;
                 break;
              }

              ++i;
           }
        }

      if(found != 0) {
         return false;
      } else {
         // persisting stays false until the finally block, so an upload pass stops while the list
         // is pruned, appended and saved. true is returned even if saving fails.
         this.persisting = false;

         try {
            this.removeOlderThan(minutes);
            entries.add(record);
            this.saveEntries();
            xo0.a(null);
         } catch (Exception e) {
         } finally {
            this.persisting = true;
         }

         return true;
      }
   }

   public final void loadAndStartUploads(int intervalSeconds, String url) {
      ArrayList loaded;
      synchronized(this) {
         loaded = new ArrayList();
         try {
            File file = new File(logFilePath);
            FileInputStream fileInput = new FileInputStream(file);
            try {
               ObjectInputStream objectInput = new ObjectInputStream(fileInput);
               loaded = (ArrayList)objectInput.readObject();

               try {
                  objectInput.close();
                  fileInput.close();
               } catch (Exception e) {
               }
            } finally {
               fileInput.close();
            }
         } catch (Exception e) {
         }
      }

      this.entries = loaded;
      this.timer = new Timer();
      ViewLogUploadTask uploadTask = new ViewLogUploadTask(this, url);
      // An interval below 1 second falls back to 20 seconds; for example, 0 becomes 20000 ms. The
      // first upload runs at once.
      if(intervalSeconds < 1) {
         intervalSeconds = 20;
      }

      Timer uploadTimer = this.timer;
      intervalSeconds *= 1000;
      uploadTimer.schedule(uploadTask, 0L, (long)intervalSeconds);
   }
}
