/*
 * Copies native .so libraries out of the app's own APK when the package holds no build for the
 * device ABI. The armeabi build is written into a private "jniLibs" directory and loaded with
 * System.load. A lazily created singleton holds the APK path, the target directory and a
 * PrefsManager. The stored "soversion" int decides whether an existing copy is loaded as-is or
 * deleted and rewritten. Errors are printed, and processing moves on.
 */
package com.torsano.jalrevio.session;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 本地库加载
 *
 */
public class NativeLibLoader {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile NativeLibLoader instance;
    PrefsManager settings;
    private Context context;
    private String packageResourcePath;
    private String jniLibsDir;

    private NativeLibLoader(Context context) {
        this.context = context;
        this.packageResourcePath = context.getApplicationContext().getPackageResourcePath();
        this.jniLibsDir = context.getDir("jniLibs", Context.MODE_PRIVATE).getAbsolutePath();
        this.settings = new PrefsManager(context);
    }

    /**
     * The first caller's context is kept for the life of the process; contexts passed in later
     * calls are ignored.
     */
    public static NativeLibLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (NativeLibLoader.class) {
                if (instance == null)
                    instance = new NativeLibLoader(context);
            }
        }
        return instance;
    }

    public void loadNativeLibs(String[] names) {
        if (names == null) return;
        File apkFile = new File(packageResourcePath);
        // A missing or unreadable APK means no library is loaded.
        if (apkFile.exists() && apkFile.canRead()) {
            copyAndLoadLibs(packageResourcePath, jniLibsDir, names);
        }
    }

    private void copyAndLoadLibs(String path, String libPath, String[] names) {
        if (names == null) return;
        String abi = Build.CPU_ABI;//获取当前设备ABI
        // An empty ABI, or the armeabi ABI itself, returns without loading anything.
        if (TextUtils.isEmpty(abi) || TextUtils.equals("armeabi", abi))
            return;
        JarFile jarFile = null;
        JarEntry jarEntry;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        byte[] buffer = new byte[1024];
        int flag;
        try {
            jarFile = new JarFile(path);
            // Read once before the loop, so a value written inside the loop does not change this
            // local copy.
            int soversion = settings.getInt("soversion");
            for (int i = 0; i < names.length; i++) {
                // Entry paths follow the form "lib/<abi>/<name>", for example
                // "lib/arm64-v8a/libfoo.so".
                jarEntry = jarFile.getJarEntry("lib/" + abi + "/" + names[i]);//从apk包中获取so文件
                if (jarEntry != null) {
                    //安装包已包含当前ABI的库，无需复制
                    continue;
                }
                jarEntry = jarFile.getJarEntry("lib/armeabi/" + names[i]);
                if (jarEntry == null) {
                    // When there is no armeabi entry and soversion is 1, this library is skipped.
                    if (1 == settings.getInt("soversion")) {
                        continue;
                    }
                }
                try {
                    inputStream = jarFile.getInputStream(jarEntry);//获得输入流
                    File personalFile = new File(libPath, names[i]);//写入文件流
                    if (!personalFile.exists()) {
                        try {
                            personalFile.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With soversion at 1 or more, an existing copy is loaded directly without
                        // rewriting. Below 1, the file is recreated and soversion is set to 1.
                        if (1 <= soversion) {
                            System.load(personalFile.getAbsolutePath());
                            continue;
                        } else {
                            try {
                                personalFile.delete();
                                personalFile.createNewFile();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            settings.putInt2("soversion", 1);
                        }
                    }
                    File f = personalFile.getAbsoluteFile();
                    fileOutputStream = new FileOutputStream(f);
                    // Copies in 1024-byte chunks until read returns -1, then loads the written
                    // file.
                    while ((flag = inputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, flag);
                    }
                    fileOutputStream.flush();
                    System.load(personalFile.getAbsolutePath());
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        // A close that throws escapes to the outer catch, which ends the loop for
                        // the remaining names.
                        fileOutputStream.close();
                    }
                    if (inputStream != null)
                        inputStream.close();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (jarFile != null) {
                try {
                    jarFile.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
