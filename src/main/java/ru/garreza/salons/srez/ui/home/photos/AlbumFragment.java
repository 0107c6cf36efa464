/*
 * Shows a list of image URLs, passed as a fragment argument, in a ScrollGalleryView. Each URL is
 * wrapped in a MediaInfo whose loader uses Glide: the full image is loaded as is, and the
 * thumbnail is center-cropped with a placeholder. The back button closes the screen through
 * finish.
 */
package ru.garreza.salons.srez.ui.home.photos;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;
import com.veinhorn.scrollgalleryview.loader.MediaLoader;

import java.util.ArrayList;
import java.util.List;

import ru.garreza.salons.srez.BaseFragment;
import ru.garreza.salons.srez.R;

public class AlbumFragment extends BaseFragment {

    @BindView(R.id.scroll_gallery_view)
    ScrollGalleryView scrollGalleryView;

    private final static String ALBUM = "album";

    /**
     * The list is copied into an ArrayList because putStringArrayList accepts only that type.
     */
    public static AlbumFragment newInstance(List<String> album){
        Bundle bundle = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        bundle.putStringArrayList(ALBUM, new ArrayList<>(album));
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);
        ButterKnife.bind(this, view);
        // With no album argument, the gallery is left empty.
        if (getArguments() != null && getArguments().getStringArrayList(ALBUM) != null){
            showAlbumPhoto(getArguments().getStringArrayList(ALBUM));
        }
        return view;
    }

    private void showAlbumPhoto(List<String> album){
        List<MediaInfo> list = new ArrayList<>();
        // Each loader captures its own uri, so every entry loads its own image.
        for (String uri: album)
            list.add(MediaInfo.mediaLoader(new MediaLoader() {
                @Override
                public void loadMedia(Context context, ImageView imageView, SuccessCallback successCallback) {
                    Glide.with(context)
                            .load(uri)
                            .into(imageView);
                }

                @Override
                public void loadThumbnail(Context context, ImageView imageView, SuccessCallback successCallback) {
                    Glide.with(context)
                            .load(uri)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.drawable.placeholder_image))
                            .into(imageView);
                }

                @Override
                public boolean isImage() {
                    return true;
                }
            }));

        // Configuration is chained before addMedia. The child fragment manager is passed because
        // the gallery needs a fragment manager to show its pages inside this fragment.
        scrollGalleryView.setThumbnailSize(100)
                .setZoom(true)
                .setFragmentManager(getChildFragmentManager())
                .addMedia(list);
    }

    @OnClick(R.id.btn_back)
    public void onBackClick(){
        finish();
    }

}
