/*
 * Finds and creates the app's music storage directory and builds file paths inside it. On API
 * levels above P (28), getMainDir uses the app-specific external "Music" folder. On older levels
 * it uses the shared external storage "Music" folder, but only when storage is mounted. It creates
 * the folder if it is missing, and getTests builds paths one "Music" level deeper, creating their
 * parent through mkdirs.
 */
package yong.yunzhichuplayer.ui.yin.adapter;

import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.Objects;

import yong.yunzhichuplayer.manager.BaseApplication;

public class FileUtilMy {

    public static File getMainDir(){
        String testPath = null;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            File file = BaseApplication.getContext().getExternalFilesDir("Music");
            testPath = null != file ? file.getAbsolutePath() : null;
        }else {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ) {
                testPath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator
                        + "Music";
            }
        }



        // When testPath is still null here, new File(String) throws NullPointerException.
        File file = new File(testPath);
        if (!file.exists()||!file.isDirectory()){
            file.mkdirs();
        }
        return file;
    }

    public static String getTests(String fileName){
        // For fileName "a.mp3" this gives <mainDir>/Music/a.mp3, so files sit in a "Music"
        // subfolder of the main directory.
        String name = getMainDir() + File.separator + "Music" + File.separator + fileName;
        File file = new File(name);
        mkdirs(Objects.requireNonNull(file.getParentFile()));

        return name;
    }

    /**
     * Returns true if the directory already exists. Otherwise it returns File.mkdirs, which gives
     * false when creation fails or a plain file occupies the path.
     */
    public static boolean mkdirs(File file){
        if (file.exists()&&file.isDirectory()){
            return true;
        }

        return file.mkdirs();
    }
}
