/*
 * Decodes a bitmap from an app asset path; try-with-resources closes the stream on every path.
 */
package com.veltalio.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetLoader {
	public static Bitmap loadBitmap(Context appContext, String path){
		
		AssetManager manager = appContext.getAssets();
		Bitmap bitmap = null;
		
		try (InputStream stream = manager.open(path)) {
		
			bitmap = BitmapFactory.decodeStream(stream);
			
		} catch (IOException e){
			
			// Nothing to do
		}
		
		// Null when the asset cannot be opened or read, or when decodeStream cannot decode it.
		return bitmap;
	}
}
