// Stand-in for com.veinhorn.scrollgalleryview.ScrollGalleryView (scrollgalleryview, not served by
// any registry): a vertical LinearLayout with one big picture (fitCenter, taking the remaining
// height) above a horizontal strip of square thumbnails; tapping a thumbnail shows that item.
// The fragment manager and zoom flag are only kept.
package com.veinhorn.scrollgalleryview;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import java.util.ArrayList;
import java.util.List;

public class ScrollGalleryView extends LinearLayout {
    private static final MediaLoader.SuccessCallback NO_OP = new MediaLoader.SuccessCallback() {
        @Override
        public void onSuccess() {
        }
    };

    private final List<MediaInfo> media = new ArrayList<>();
    /**
     * One plain ImageView shows the current item here, where the library shows its items in a
     * swipeable ViewPager.
     */
    private final ImageView imageView;
    private final LinearLayout thumbnails;
    private int thumbnailSizeDp = 80;
    private boolean zoom;
    private FragmentManager fragmentManager;
    private int currentItem = -1;

    public ScrollGalleryView(Context context) {
        this(context, null);
    }

    public ScrollGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        HorizontalScrollView strip = new HorizontalScrollView(context);
        strip.setHorizontalScrollBarEnabled(false);
        thumbnails = new LinearLayout(context);
        thumbnails.setOrientation(HORIZONTAL);
        strip.addView(thumbnails, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ScrollGalleryView setThumbnailSize(int sizeDp) {
        thumbnailSizeDp = sizeDp;
        for (int i = 0; i < thumbnails.getChildCount(); i++) {
            thumbnails.getChildAt(i).setLayoutParams(thumbnailParams());
        }
        return this;
    }

    public ScrollGalleryView setZoom(boolean zoom) {
        this.zoom = zoom;
        return this;
    }

    public ScrollGalleryView setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public ScrollGalleryView addMedia(List<MediaInfo> infos) {
        for (MediaInfo info : infos) {
            addMedia(info);
        }
        return this;
    }

    public ScrollGalleryView addMedia(MediaInfo info) {
        final int index = media.size();
        media.add(info);
        ImageView thumbnail = new ImageView(getContext());
        thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
        thumbnail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showItem(index);
            }
        });
        thumbnails.addView(thumbnail, thumbnailParams());
        info.getLoader().loadThumbnail(thumbnail.getContext(), thumbnail, NO_OP);
        if (currentItem < 0) {
            showItem(0);
        }
        return this;
    }

    private void showItem(int index) {
        currentItem = index;
        media.get(index).getLoader().loadMedia(imageView.getContext(), imageView, NO_OP);
    }

    private LayoutParams thumbnailParams() {
        int px = Math.round(thumbnailSizeDp * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(px, px);
        int margin = Math.round(2 * getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }
}
