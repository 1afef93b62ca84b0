package it.jalveRa.smart.system;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Semaphore;

public class SysCacheCleanHelpher {
    /**
     * Byte count passed to freeStorageAndNotify, the largest possible long.
     */
    private static final long CACHE_APP = Long.MAX_VALUE;
    private static CachePackageDataObserver mClearCacheObserver;
    /**
     * One fair permit, taken before each request and given back by the observer callback, or at
     * once when the request fails, so a second call waits until the previous one reports back.
     */
    private static final Semaphore clearCacheSemaphore = new Semaphore(1, true);
    public static boolean success = false;

    /**
     * 系统垃圾清理
     *
     * @param context Context
     */
    public static void clearCache(Context context) {
        if (mClearCacheObserver == null) {
            mClearCacheObserver = new CachePackageDataObserver();
        }
        PackageManager mPM = context.getPackageManager();
        Method freeStorageMethod;
        Class[] parameterTypes = {Long.TYPE, IPackageDataObserver.class};

        try {
            clearCacheSemaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace(System.err);
        }
        try {
            // Looked up by reflection on the runtime class with signature (long,
            // IPackageDataObserver); if absent, the exception is logged and the permit given back.
            freeStorageMethod = mPM.getClass().getMethod("freeStorageAndNotify", parameterTypes);
            try {
                Object[] args = new Object[2];
                args[0] = CACHE_APP;
                args[1] = mClearCacheObserver;
                freeStorageMethod.invoke(mPM, args);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                clearCacheSemaphore.release();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                clearCacheSemaphore.release();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                clearCacheSemaphore.release();
            }
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
            clearCacheSemaphore.release();
        }
    }

    private static class CachePackageDataObserver extends IPackageDataObserver.Stub {

        @Override
        public void onRemoveCompleted(String packageName, boolean succeeded) {
            Log.d("CLEAN", succeeded ? "Success" : "Failure");
            // Set on every callback to what succeeded reports.
            success = succeeded;
            clearCacheSemaphore.release();
        }
    }
}
