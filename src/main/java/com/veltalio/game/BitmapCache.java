package com.veltalio.game;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

import com.veltalio.util.AssetLoader;

/**
 * This class loads all the bitmaps using the provided asset file names and
 * keeps references to them forever.
 */
public class BitmapCache {

    /** An association between asset paths and Bitmap instances. */
    public Map bitmaps = new HashMap();
    /** An instance of this class. */
    private static BitmapCache instance;

    /**
     * Constructor which receives an activity and a collection of asset paths
     * which are to be loaded and cached.
     *
     * @param activity - The parent activity.
     * @param bitmaps  - An array of asset paths for the bitmaps which need to
     *                 be cached.
     */
    private BitmapCache(Activity activity, String[] bitmaps) {
        // Every path is loaded eagerly here. A path that fails to load is still stored, with a
        // null value, so getBitmap returns null for it.
        for(String bitmap : bitmaps){
            Bitmap result = AssetLoader.loadBitmap(activity, bitmap);
            this.bitmaps.put(bitmap, result);
        }
    }

    /**
     * Return the shared instance of this class. On the first call it is
     * created with the given assets loaded; later calls ignore the paths.
     *
     * @param activity - The parent activity.
     * @param bitmaps  - A collection of asset paths for the bitmaps to be
     *                 loaded in this cache.
     * @return - The shared instance of this class.
     */
    public static BitmapCache getInstance(Activity activity, String[] bitmaps) {

        // This check is not synchronized, so it assumes calls come from one thread, normally the
        // UI thread. Once the instance exists, the activity and paths given to later calls are
        // ignored.
        if (instance != null) {
            return instance;
        }
        else {
            instance = new BitmapCache(activity, bitmaps);
            return instance;
        }
    }

    /**
     * Return the bitmap for the corresponding asset path.
     *
     * @param name - the name of the asset.
     * @return - the cached bitmap instance.
     */
    public Bitmap getBitmap(String name){
        // Returns null both for a path that was never requested on the first call and for one that
        // failed to load.
        return (Bitmap) bitmaps.get(name);
    }
}
