/*
 * Extracts the file entries of a zip archive into a target directory and returns the files it
 * created, in archive order. Any entry whose canonical path does not start with the target
 * directory plus a separator is skipped. Directory entries are neither listed nor created
 * themselves, because only each entry's parent folder is made. An IOException, whether from
 * opening the archive or during extraction, is logged and ends the work, so the caller gets the
 * list built so far, which may be empty.
 */
package com.rallelix.dushu.activity.electronicbook.book;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Zip {

    public static List<File> unzip(File zipFile, File targetDirectory) {
        List<File> rlist = new ArrayList<>();
        ZipInputStream zis ;
        try {
            try {
                zis = new ZipInputStream(new FileInputStream(zipFile));
            } catch (IOException ioe) {
                Log.e("DB", "Copy failed", ioe);
                return rlist;
            }
            try {
                ZipEntry ze;
                int count;
                byte[] buffer = new byte[1024];
                // The trailing separator stops a sibling such as books2 from matching a target
                // named books.
                String targetPath = targetDirectory.getCanonicalPath() + File.separator;
                while ((ze = zis.getNextEntry()) != null) {
                    File file = new File(targetDirectory, ze.getName());
                    if (!file.getCanonicalPath().startsWith(targetPath))
                        continue;
                    File dir = file.getParentFile();
                    if (!dir.exists() && !dir.mkdirs())
                        continue;
                    if (ze.isDirectory())
                        continue;
                    // The file is listed before it is written, so a write failure can leave a
                    // partial file in the returned list.
                    rlist.add(file);
                    FileOutputStream fout = new FileOutputStream(file);
                    try {
                        // read stops at the end of the current entry, so this loop copies exactly
                        // one entry.
                        while ((count = zis.read(buffer)) > 0) {
                            fout.write(buffer, 0, count);
                        }
                    } catch (Throwable t) {
                        throw t;
                    } finally {
                        try {
                            fout.close();
                        } catch (Exception e) {
                            Log.e("Fs", e.getMessage(), e);
                        }
                    }
                }
            } catch (Throwable t) {
                throw t;
            } finally {
                try {
                    zis.close();
                } catch (Exception e) {
                    Log.e("Fs", e.getMessage(), e);
                }
            }
        } catch (IOException ioe) {
            Log.e("DB", "Copy failed", ioe);
        }

        return rlist;
    }

}
