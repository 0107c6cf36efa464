/*
 * Main salon screen with a background image and two actions: booking and calling a salon. Booking
 * overlays TypeOfServiceEntryFragment on the whole activity content. Calling reads phone numbers
 * from resources and lets the user pick a salon when there are several. It places the call
 * directly if CALL_PHONE is granted and requests the permission otherwise. Once the permission is
 * granted, the number list is shown again so the user can make the pick again.
 */
package ru.garreza.salons.srez.ui.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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

public class HomeFragment extends BaseFragment {

    /**
     * Request code that links the CALL_PHONE request to onRequestPermissionsResult.
     */
    private static final int CALL_ID = 112;

    @BindView(R.id.iv_bg)
    ImageView ivBg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, root);
        Glide.with(this)
                .load(R.drawable.background_main)
                .apply(new RequestOptions().centerCrop())
                .into(ivBg);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity) getActivity()).setBottomNavigationViewColor(R.color.navigation_home, R.color.state_menu_home);
    }

    @OnClick(R.id.btn_entry)
    public void showDialogChoose() {
        // android.R.id.content places the booking chooser over the whole activity, including the
        // bottom navigation, rather than in the tab container.
        showFragment(android.R.id.content, new TypeOfServiceEntryFragment(), "", false, true);
    }

    @OnClick(R.id.btn_call)
    public void onCallClick() {
        showNumberList();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults means the request was interrupted; that case, like a denial,
        // leaves the screen as it is.
        if (requestCode == CALL_ID && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showNumberList();
        }
    }

    /**
     * Показываем список номеров телефона,
     * когда номер 1 открывается сразу звонок
     */
    public void showNumberList() {
        String[] numberPhones = getResources().getStringArray(R.array.salons_number_phone);
        // The index which from the name array picks the number, so salons_name_phone and
        // salons_number_phone must list salons in the same order; for example, tapping the second
        // name dials numberPhones[1].
        if (numberPhones.length > 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setItems(R.array.salons_name_phone, (dialog, which) -> {
                // ACTION_CALL dials at once without the dialer's confirmation, which is why
                // CALL_PHONE is required.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + numberPhones[which]));
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    String[] permissions = {Manifest.permission.CALL_PHONE};
                    requestPermissions(permissions, CALL_ID);
                } else {
                    startActivity(intent);
                }
            });
            builder.create().show();
        } else {
            // With exactly one number it is dialled without a dialog; the array must hold at least
            // one entry.
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + numberPhones[0]));
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.CALL_PHONE};
                requestPermissions(permissions, CALL_ID);
            } else {
                startActivity(intent);
            }
        }
    }
}
