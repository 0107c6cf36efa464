/*
 * Shows the welcome screen for a visitor with no stored user and offers sign-in and sign-up. Both
 * buttons open SignActivity with a boolean extra that selects the mode. A successful result
 * carrying a user replaces this screen with that user's info screen. On each resume it recolours
 * the host's bottom navigation, so it must be hosted by HomeActivity.
 */
package ru.garreza.salons.srez.ui.home;

import android.content.Intent;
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

import ru.garreza.salons.srez.BaseFragment;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.database.entitys.UserEntity;
import ru.garreza.salons.srez.enums.Extra;
import ru.garreza.salons.srez.ui.home.sign.SignActivity;

public class EntranceFragment extends BaseFragment {

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_entrance, container, false);
        ButterKnife.bind(this, root);
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request is dropped
        // when the fragment goes away.
        Glide.with(this)
                .load(R.drawable.background_main)
                .apply(new RequestOptions().centerCrop())
                .into(ivBg);
        return root;
    }

    @Override
    public void onResume() {
        // The cast assumes HomeActivity is the host. Setting the colours on every resume restores
        // this screen's palette after returning from another tab or activity.
        super.onResume();
        ((HomeActivity) getActivity()).setBottomNavigationViewColor(R.color.navigation_home, R.color.state_menu_home);
    }

    @OnClick(R.id.btn_sign_in)
    public void onSignInClick() {
        Intent intent = new Intent(getContext(), SignActivity.class);
        Bundle bundle = new Bundle();
        // true asks SignActivity for the sign-in mode; the sign-up handler sends false under the
        // same key.
        bundle.putBoolean(Extra.IS_SIGN_IN.name(), true);
        intent.putExtras(bundle);
        // Both buttons use request code 200, and the result handler decides only by result code
        // and extras.
        startActivityForResult(intent, 200);
    }

    @OnClick(R.id.btn_sign_up)
    public void onSignUpClick() {
        Intent intent = new Intent(getContext(), SignActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(Extra.IS_SIGN_IN.name(), false);
        intent.putExtras(bundle);
        startActivityForResult(intent, 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only SignActivity's RESULT_OK, set on success, is handled; any other code, such as a
        // cancel, is ignored.
        if (resultCode == SignActivity.RESULT_OK && data.getExtras() != null) {
            // The user comes back as a Parcelable under the USER key; if it is absent, the screen
            // stays as it is.
            UserEntity userEntity = data.getExtras().getParcelable(Extra.USER.name());
            if (userEntity != null)
                showFragment(UserInfoFragment.newInstance(userEntity), "", true, false);
        }
    }
}
