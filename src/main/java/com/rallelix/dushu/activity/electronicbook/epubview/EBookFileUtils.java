/*
 * Helpers that build paths by appending a name to the external storage root, then create, test or
 * write files there. write2SDFromInput chains them: it makes the directory, creates the file
 * inside it, and copies the stream into it.
 */
package com.rallelix.dushu.activity.electronicbook.epubview;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EBookFileUtils {
    private String SDPATH;

    public EBookFileUtils() {
    }

    public String getSDPATH() {
        return SDPATH;
    }

    /**
     * Only this constructor sets SDPATH. The root ends in a slash, so names are appended without a
     * leading one.
     */
    public EBookFileUtils(String dirName) {
        //得到当前外部存储设备的目录( /SDCARD )
        SDPATH = Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * 在SD卡上创建文件
     *
     * @throws IOException
     */
    public File createSDFile(String fileName) throws IOException {
        File file = new File(SDPATH + fileName);
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡上创建目录
     */
    public File createDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        // mkdir creates one level only, so the parent of dirName must already exist.
        dir.mkdir();
        return dir;
    }

    /**
     * 判断SD卡上的文件或文件夹是否存在
     */
    public boolean isFileExist(String fileName) {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }


    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File write2SDFromInput(String path, String fileName, InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            createDir(path);
            // path and fileName are joined with no separator, so path must end in one; for
            // example, books/ plus a.epub.
            file = createSDFile(path + fileName);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int length;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
                output.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Errors are only printed, so the returned file may be partly written, or null if creation
        // failed. The input stream is not closed here.
        return file;
    }
}
