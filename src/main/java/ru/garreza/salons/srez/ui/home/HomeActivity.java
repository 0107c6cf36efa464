/*
 * Hosts the app's bottom-navigation tabs and swaps the fragment in R.id.container when a tab is
 * picked. The stored user, observed through the view model, decides the first tab. The "my
 * services" tab asks DataRepository for the user and, in onDone, shows either the user's info
 * screen or the entrance screen. currentNavigationItem remembers the open tab so that picking it
 * again does nothing, and fragments call setBottomNavigationViewColor to restyle the bar.
 */
package ru.garreza.salons.srez.ui.home;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.garreza.salons.srez.BaseActivity;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.database.DataRepository;
import ru.garreza.salons.srez.database.entitys.UserEntity;
import ru.garreza.salons.srez.ui.home.photos.GalleryAlbumFragment;
import ru.garreza.salons.srez.ui.viewmodel.UserDataViewMode;

public class HomeActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
        DataRepository.dbObjectCallback {

    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;

    /**
     * Holds the id of the open menu item. It starts at 0, which no resource id equals, so the
     * first selection always passes the check.
     */
    private int currentNavigationItem;
    UserDataViewMode userDataViewMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        bottomNavigationView.setOnNavigationItemSelectedListener(this);
        userDataViewMode = ViewModelProviders.of(this).get(UserDataViewMode.class);
        // LiveData can deliver again whenever the user data changes, so showFirstFragment may run
        // again after startup.
        userDataViewMode.getUser().observe(this, userEntity -> showFirstFragment(userEntity));
    }

    /**
     * Показать первый при запуске приложения
     *
     * @param user объект пользователя с результатом запроса
     */
    private void showFirstFragment(UserEntity user) {
        // Example: with a user while another tab is open, services is selected. With no user, or
        // with my services already open, my services is selected, and the check in
        // onNavigationItemSelected stops a repeat of the open item.
        if (user != null && currentNavigationItem != R.id.action_my_services) {
            bottomNavigationView.setSelectedItemId(R.id.action_services);
        } else {
            bottomNavigationView.setSelectedItemId(R.id.action_my_services);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (currentNavigationItem == item.getItemId()) {
            return false;
        }
        // Clearing the whole back stack means each tab starts from its root fragment, not on top
        // of the previous tab's screens.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        currentNavigationItem = item.getItemId();
        switch (item.getItemId()) {
            case R.id.action_photo: {
                showFragment(R.id.container, new GalleryAlbumFragment(), getString(R.string.salons), true, false);
                break;
            }
            case R.id.action_services: {
                showFragment(R.id.container, new HomeFragment(), getString(R.string.salons), true, false);
                break;
            }
            case R.id.action_my_services: {
                // The fragment is shown later in onDone, when the repository hands back the user
                // or null.
                DataRepository.getInstance().getUserObject(this);
                break;
            }
        }
        // Returning true marks the item as selected, while the false above leaves the selection
        // unchanged.
        return true;
    }

    /**
     * Переход на вход/регистрацию
     * или в данные пользователя, если он есть в DB
     *
     * @param user объект пользователя в DB
     */
    @Override
    public void onDone(Object user) {
        if (user != null) {
            showFragment(R.id.container, UserInfoFragment.newInstance((UserEntity) user), "", true, false);
        } else {
            showFragment(R.id.container, new EntranceFragment(), "", true, false);
        }
    }

    public void setBottomNavigationViewColor(@ColorRes int background, @ColorRes int color) {
        bottomNavigationView.setItemBackgroundResource(background);
        // The same colour state list tints both text and icons, so both follow the same checked
        // and unchecked states.
        bottomNavigationView.setItemTextColor(getResources().getColorStateList(color));
        bottomNavigationView.setItemIconTintList(getResources().getColorStateList(color));
    }
}
