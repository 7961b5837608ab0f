/*
 * Copies a file from one path to another, builds the external storage directory used for
 * downloads, and reads a text asset into a string. Errors are printed and swallowed. Callers
 * therefore see a missing copy, or an empty or partial string, instead of an exception.
 */
package com.lq.sports.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * <p>
 * 文件路径和文件管理
 */

public class FileUtils {

    /**
     * A missing source returns without touching the destination; an existing destination is
     * truncated and overwritten, and try-with-resources closes both streams.
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            File file1 = new File(oldPath);
            if (!file1.exists())
                return;
            try (InputStream inStream = new FileInputStream(oldPath);
                 FileOutputStream fs = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1444];
                int length;
                while ((length = inStream.read(buffer)) != -1) {
                    fs.write(buffer, 0, length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The external storage root plus "gp"; DownloadUtil creates the directory when it does not yet
     * exist.
     */
    public static String getImgTempPath() {
        StringBuilder sb = new StringBuilder();
        sb.append(Environment.getExternalStorageDirectory());
        sb.append(File.separator);
        sb.append("gp");
        return sb.toString();
    }



    /**
     * readLine drops line terminators and lines are joined with no separator, so a file holding
     * "{", a newline and "}" becomes "{}", which suits JSON but loses line breaks.
     */
    public static String getJson(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

}
