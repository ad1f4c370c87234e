/*
 * Handles SQLite's corruption callback by deleting the damaged database files. onCorruption makes
 * sure holderRef points at a FrameworkDatabase that wraps the reported SQLiteDatabase, then logs
 * the path. If the database is already closed, it deletes the main file at once. Otherwise it
 * gathers the attached databases, closes the wrapper and deletes each attached file, falling back
 * to the main file when that list could not be read.
 */
package app.sqlite;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import sqliteapi.DatabaseOpenHelper;

public final class DatabaseCorruptionHandler implements DatabaseErrorHandler {
    public final FrameworkOpenHelper.Ref holderRef;
    public final DatabaseOpenHelper.DatabaseFiles openHelperCallback;

    public DatabaseCorruptionHandler(DatabaseOpenHelper.DatabaseFiles databaseFiles, FrameworkOpenHelper.Ref ref) {
        this.openHelperCallback = databaseFiles;
        this.holderRef = ref;
    }

    @Override
    public final void onCorruption(SQLiteDatabase corruptedDb) {
        int filenameKey = FrameworkOpenHelper.Constants.filenameKey;
        // Throws NullPointerException for a null database before any shared state changes.
        corruptedDb.getClass();
        FrameworkOpenHelper.Ref ref = this.holderRef;
        FrameworkDatabase database = ref.database;
        // The cached wrapper is kept only when it wraps this same database; otherwise a new one
        // replaces it in the shared ref.
        if (database == null || !database.db.equals(corruptedDb)) {
            database = new FrameworkDatabase(corruptedDb);
            ref.database = database;
        }
        SQLiteDatabase sqliteDb = database.db;
        this.openHelperCallback.getClass();
        Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + sqliteDb.getPath());
        if (!sqliteDb.isOpen()) {
            String path = sqliteDb.getPath();
            if (path != null) {
                DatabaseOpenHelper.DatabaseFiles.deleteDatabaseFile(path);
                return;
            }
            return;
        }
        List attached = null;
        try {
            try {
                attached = sqliteDb.getAttachedDbs();
            } catch (SQLiteException ignored) {
            }
            try {
                // keeps the IOException catch legal when close() declares no checked exception
                if (false) {
                    throw (IOException) null;
                }
                database.close();
            } catch (IOException ignored) {
            }
        } finally {
            // Deletion sits in finally, so it still runs if closing throws an unchecked exception.
            // The list from getAttachedDbs also contains the main database, so the else branch is
            // needed only when listing failed.
            if (attached != null) {
                Iterator it = attached.iterator();
                while (it.hasNext()) {
                    Object attachedPath = ((Pair) it.next()).second;
                    attachedPath.getClass();
                    DatabaseOpenHelper.DatabaseFiles.deleteDatabaseFile((String) attachedPath);
                }
            } else {
                String mainPath = sqliteDb.getPath();
                if (mainPath != null) {
                    DatabaseOpenHelper.DatabaseFiles.deleteDatabaseFile(mainPath);
                }
            }
        }
    }
}
