/*
 * Static helpers for app metadata and device info, for converting dates between strings and epoch
 * milliseconds, and for turning a picked Uri into a readable File. Token and device-ID lookups go
 * through the SharedPreferencesUtils singleton, so the privacy flag stored there decides whether
 * getDeviceID reads the system ID. Each date helper builds a new SimpleDateFormat per call, using
 * the default locale and time zone, and prints its result to standard output. getFileFromUri
 * returns a File on the Uri's own path for file Uris, copies content Uris into the cache
 * directory, and returns null for other schemes or on failure.
 */
package com.cyvatro.momo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Log;

import com.cyvatro.momo.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemUtils {
    //initial ID
    public static String AppID = "YOUR_APP_ID";


    /**
     * Reads the integer versionCode of the fixed package name and returns it as text, or "0" if
     * the package lookup fails.
     */
    public static String getAppVersion(Context context) {
        int versionCode = 0;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(
                    "com.cyvatro.momo", 0);
            versionCode = packageInfo.versionCode;
            return versionCode+"";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode+"";
    }


    public static String getHeader(){
        // Before any token is saved this returns "default", because of the fallback value in the
        // preferences getter.
        return SharedPreferencesUtils.getInstence().getToken() + "";
    }



    /**
     * Returns the ANDROID_ID once the privacy agreement is accepted, otherwise an empty string.
     */
    public static String getDeviceID(){
        if (!SharedPreferencesUtils.getInstence().isPrivacyAgreementAccepted()) {
            return ""; // 未同意协议：不读取不上传
        }
        // Reached only after the agreement is accepted, so the system ID is never read before the
        // user agrees.
        return Settings.Secure.getString(App.getContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    /**
     * Country code of the default locale
     */
    public static String getLanguage(){
        Locale aLocale = Locale.getDefault();
        // Gives the region part of the default locale, for example "CN" for zh_CN, and an empty
        // string when the locale has no region.
        return aLocale.getCountry();
    }

    /**
     * Time stamp
     */
    public static Long dateToLong(String bir){
        // Pattern is day-month-year, so "05-03-1990" means 5 March 1990 at midnight in the default
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        long longdate = 0;
        try {
            Date date = sdf.parse(bir); //parse string format time to Time format
            longdate = date.getTime();
            System.out.println("时间戳："+longdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Parse failures are printed and yield 0, which callers cannot tell apart from the epoch
        // itself.
        return longdate;
    }

    /**
     * Time stamp to string
     */
    public static String longToDate(long time){
        // The output leaves out the year; 5 March at 14:07 formats as "03-05 14:07".
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        Date d = new Date(time);
        String format = sdf.format(d);
        System.out.println("时间戳转换后的字符串："+format);
        return format;
    }
    /**
     * Time stamp to string
     */
    public static String longToDatebirthday(long bir){
        // Uses the same dd-MM-yyyy pattern as dateToLong, so a value from dateToLong formats back
        // to its input string.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date d = new Date(bir);
        String format = sdf.format(d);
        System.out.println("时间戳转换后的字符串："+format);
        return format;
    }

    /**
     * Get the real file
     */
    public static File getFileFromUri(Context context, Uri uri) {
        String filePath = null;
        String fileName = null;

        // 处理 content:// Uri
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For content Uris only the display name is read here; filePath stays null so the copy
            // branch below runs.
            ContentResolver resolver = context.getContentResolver();
            Cursor cursor = resolver.query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int idx = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        if (idx != -1) fileName = cursor.getString(idx);
                    }
                } finally {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // File Uris already name a path on disk, so no copy is made.
            filePath = uri.getPath();
            File f = new File(filePath);
            fileName = f.getName();
        }

        // 若拿到了真实路径，直接返回
        if (filePath != null) return new File(filePath);

        // content:// 且无法直接拿到路径 —— 复制内容到缓存
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (fileName == null || fileName.trim().isEmpty()) {
                // A timestamp-based name is used when the provider gives no display name.
                fileName = "picked_" + System.currentTimeMillis();
            }
            // 只保留文件名部分，避免路径穿越
            fileName = new File(fileName).getName();
            // 防止重名
            fileName = System.currentTimeMillis() + "_" + fileName;
            // With the millisecond prefix added, a picked "a.jpg" is saved as the current
            // millisecond count, an underscore, then "a.jpg", so two picks with the same name do
            // not overwrite each other.
            File cache = new File(context.getCacheDir(), fileName);

            // try-with-resources closes both streams on every exit, including the early null
            // return.
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 FileOutputStream out = new FileOutputStream(cache)) {

                if (in == null) {
                    Log.e("FileFromUri", "无法打开输入流。uri=" + uri);
                    return null;
                }
                byte[] buf = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
                out.flush();
                return cache;
            } catch (IOException e) {
                Log.e("FileFromUri", "复制内容到缓存失败: " + e.getMessage());
                // Copy failures are logged and return null, so callers must check for null.
                return null;
            }
        }

        Log.e("FileFromUri", "无法获取文件路径。");
        // Reached for Uris whose scheme is neither content nor file.
        return null;
    }


    /**
     * Get the app version name
     */
    public static String getAppVersion() {
        // Unlike the Context overload, this reads the versionName of the running package and
        // returns "" if the lookup fails.
        Context ctx = App.getContext();
        String VerName = "";
        try {
            VerName = ctx.getPackageManager().getPackageInfo(
                    ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return VerName;
    }

}
