package ru.garreza.salons.srez;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import ru.garreza.salons.srez.ui.view.ToolBar;

/**
 * Base of the app's screens: sets the layout, binds its views, shows fragments, the progress bar
 * (a view with id progress_bar in the layout) and toasts.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding looks views up in the content view, so it must follow setContentView.
        ButterKnife.bind(this);
    }

    protected void initToolbar(ToolBar toolBar) {
        setSupportActionBar(toolBar);
    }

    /**
     * Replaces or adds the fragment in the container; a non-empty title goes to the action bar.
     */
    public void showFragment(@IdRes int containerId, Fragment fragment, String title, boolean replace, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (replace) {
            transaction.replace(containerId, fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit only schedules the transaction, so the fragment's views do not exist yet when
        // this returns.
        transaction.commit();
        // An empty or null title leaves the current action bar title as it is.
        if (getSupportActionBar() != null && !TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        }
    }

    public void showProgressBar() {
        setProgressVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        setProgressVisibility(View.GONE);
    }

    private void setProgressVisibility(int visibility) {
        // Looked up on every call; a layout without progress_bar makes show and hide do nothing.
        View progressBar = findViewById(R.id.progress_bar);
        if (progressBar != null) {
            progressBar.setVisibility(visibility);
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
