// Stand-in for com.veinhorn.scrollgalleryview.loader.MediaLoader (scrollgalleryview, not served by
// any registry): loads one gallery item's picture and thumbnail into ImageViews.
package com.veinhorn.scrollgalleryview.loader;

import android.content.Context;
import android.widget.ImageView;

public interface MediaLoader {
    interface SuccessCallback {
        void onSuccess();
    }

    void loadMedia(Context context, ImageView imageView, SuccessCallback callback);

    void loadThumbnail(Context context, ImageView thumbnailView, SuccessCallback callback);

    boolean isImage();
}
