/*
 * Shows three album covers. Each cover is the first URL of a string-array resource, drawn
 * center-cropped with Glide. One shared click listener maps the tapped cover to its album and
 * opens an AlbumFragment with that list, aimed at the activity's content root.
 */
package ru.garreza.salons.srez.ui.home.photos;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;
import java.util.List;

import ru.garreza.salons.srez.BaseFragment;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.ui.home.HomeActivity;

public class GalleryAlbumFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_album_1)
    ImageView ivAlbum1;
    @BindView(R.id.iv_album_2)
    ImageView ivAlbum2;
    @BindView(R.id.iv_album_3)
    ImageView ivAlbum3;

    /**
     * Filled in init and read in onClick. Arrays.asList gives fixed-size lists, and
     * AlbumFragment.newInstance copies them.
     */
    List<String> album_1, album_2, album_3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_album, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity)getActivity()).setBottomNavigationViewColor(R.color.navigation_lk, R.color.state_menu_lk);
    }

    /**
     * Listeners and lists are set together, so a tap can never find a list that is still null.
     */
    private void init(){
        ivAlbum1.setOnClickListener(this);
        ivAlbum2.setOnClickListener(this);
        ivAlbum3.setOnClickListener(this);

        // Each array needs at least one entry, because the cover loads with get(0); an empty array
        // makes that call throw.
        album_1 = Arrays.asList(getResources().getStringArray(R.array.album_1));
        album_2 = Arrays.asList(getResources().getStringArray(R.array.album_2));
        album_3 = Arrays.asList(getResources().getStringArray(R.array.album_3));

        Glide.with(this)
                .load(album_1.get(0))
                .apply(new RequestOptions()
                        .centerCrop())
                .into(ivAlbum1);

        Glide.with(this)
                .load(album_2.get(0))
                .apply(new RequestOptions()
                        .centerCrop())
                .into(ivAlbum2);

        Glide.with(this)
                .load(album_3.get(0))
                .apply(new RequestOptions()
                        .centerCrop())
                .into(ivAlbum3);
    }

    @Override
    public void onClick(View view) {
        // The view id tells which of the three covers was tapped. Other ids fall through with no
        // action.
        switch (view.getId()) {
            case R.id.iv_album_1:
                // android.R.id.content targets the activity's root content view, not this
                // fragment's own container.
                showFragment(android.R.id.content, AlbumFragment.newInstance(album_1), "", true, true);
                break;
            case R.id.iv_album_2:
                showFragment(android.R.id.content, AlbumFragment.newInstance(album_2), "", true, true);
                break;
            case R.id.iv_album_3:
                showFragment(android.R.id.content, AlbumFragment.newInstance(album_3), "", true, true);
                break;
        }
    }
}
