/*
 * Finds empty directories under external storage and deletes them. getEmptyFolderCount clears the
 * shared static pathList, recursively records every directory whose listing has no entries, and
 * returns the count. clearEmptyFolder then deletes the recorded paths, so the scan must run first.
 */
package it.jalveRa.smart.system;

import android.os.Environment;

import it.jalveRa.smart.utility.ExternalStorage;

import java.io.File;
import java.util.ArrayList;

public class EmptyFileHelpher {
    /**
     * Filled by getEmptyFolderCount and used by clearEmptyFolder, so deletion acts on the paths from the
     * last scan.
     */
    private static ArrayList<String> pathList = new ArrayList<>();

    /**
     * 寻找指定目录下的空文件夹
     */
    private static long traverseEmptyFolders(File root) {
        if (root.isFile()) {
            throw new IllegalArgumentException("Argument should be a directory.");
        }

        File[] list = root.listFiles();
        if (list == null) {
            // An unreadable root adds nothing and returns the running total.
            return pathList.size();
        }
        for (File f : list) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                // 无法读取的目录不视为空文件夹
                if (files == null) {
                    continue;
                }
                // A parent holding only an empty child is not itself recorded: for a/b with b
                // empty, only b is added.
                if (files.length == 0) {
                    pathList.add(f.getAbsolutePath());
                } else {
                    traverseEmptyFolders(f);
                }
            }
        }
        return pathList.size();
    }

    /**
     * 得到空文件夹的数量.
     */
    public static long getEmptyFolderCount() {
        // Resetting first keeps counts from piling up across scans.
        pathList.clear();
        //检测sd卡是否可写
        if (!ExternalStorage.isWritable()) {
            return 0;
        }
        return traverseEmptyFolders(Environment.getExternalStorageDirectory());
    }

    /**
     * 清除空文件夹
     */
    public static boolean clearEmptyFolder() {
        // Returns true whenever paths were recorded, whatever each delete returns.
        if (pathList.size() > 0) {
            for (int j = 0; pathList.size() > j; j++) {
                File file = new File(pathList.get(j));
                if (file.exists()) {
                    file.delete();
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
