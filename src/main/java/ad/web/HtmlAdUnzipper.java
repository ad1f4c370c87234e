package ad.web;

import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.maio.sdk.android.HtmlBasedAdActivity;

public final class HtmlAdUnzipper
{
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object.
     */
    public final Handler handler = new Handler();

    public final String zipPath;
    public final String htmlDir;
    /**
     * Stays null until unzip picks a page, so read it only after unzip returns.
     */
    public String indexUrl;

    public HtmlAdUnzipper(final HtmlBasedAdActivity activity, final String extra, final int adId) {
        this.zipPath = extra;
        // Each ad id gets its own folder; for example, id 7 maps to WebApiManager/htmls/7 under
        // the files directory.
        this.htmlDir = activity.getFilesDir().getAbsolutePath() + "/WebApiManager/htmls/" + String.valueOf(adId);
        final File dir = new File(this.htmlDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Reads the zip from zipPath. An IOException is printed and swallowed, so callers must check
     * indexUrl instead of relying on an exception.
     */
    public static void unzip(final HtmlAdUnzipper htmlAdUnzipper) throws Exception {
        try {
            final String outputDir = htmlAdUnzipper.htmlDir + "/output/";
            final File dir = new File(outputDir);
            // The canonical path is taken before the directory exists; with a separator added it is
            // the prefix every entry must resolve under.
            final String canonicalPath = dir.getCanonicalPath();
            if (dir.exists()) {
                dir.delete();
            }
            dir.mkdirs();
            final byte[] b = new byte[1024];
            final ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(htmlAdUnzipper.zipPath)));
            final ArrayList<String> list = new ArrayList<String>();
            ZipEntry zipEntry;
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                final String name = zipEntry.getName();
                final String string = outputDir + name;
                // Directory entries are skipped; the folders they name are created from each
                // file's parent instead.
                if (zipEntry.isDirectory()) {
                    continue;
                }
                final File file = new File(string);
                // Reject entries that would be written outside the output directory
                if (!file.getCanonicalPath().startsWith(canonicalPath + File.separator)) {
                    throw new SecurityException();
                }
                final File parentFile = new File(file.getParent());
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
                // The test is a substring match, so a name such as 'page.html.bak' is also
                // collected.
                if (name.contains(".html")) {
                    list.add(string);
                }
                final FileOutputStream fileOutputStream = new FileOutputStream(string);
                while (true) {
                    final int read = zipInputStream.read(b);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(b, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                zipInputStream.closeEntry();
            }
            // With exactly one HTML file, that file is used whatever its name. Otherwise the first
            // path containing 'index.html', in zip order, is used. With no HTML files the check
            // below throws.
            if (list.size() != 1) {
                String indexPath = null;
                for (final String path : list) {
                    if (path.contains("index.html")) {
                        indexPath = path;
                        break;
                    }
                }
                if (indexPath != null) {
                    htmlAdUnzipper.indexUrl = "file://" + indexPath;
                }
            } else {
                htmlAdUnzipper.indexUrl = "file://" + list.get(0);
            }
            if (htmlAdUnzipper.indexUrl == null) {
                throw new Exception("unzip failure: index.html not found");
            }
            zipInputStream.close();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
}
