/*
 * Stand-in for the maker's common library (com.q1.common): shows an image from a local file path
 * or file:// url. Other urls are not fetched (no network here) and the view keeps its placeholder.
 */
package com.q1.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class ImageLoaderManager {
    private static final ImageLoaderManager sInstance = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return sInstance;
    }

    public void displayImageForView(ImageView imageView, String url) {
        if (null == imageView || null == url) {
            return;
        }
        String path = url.startsWith("file://") ? url.substring("file://".length()) : url;
        if (!path.startsWith("/")) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (null != bitmap) {
            imageView.setImageBitmap(bitmap);
        }
    }
}
