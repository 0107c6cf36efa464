/*
 * Links UserInfoFragment's bound fields to views found in the inflated layout by id, and sends
 * clicks on the fab view to onEditClick. unbind reverses every step: it nulls the fields and
 * removes the click listener, and a second call throws.
 */
package ru.garreza.salons.srez.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.SubtitleCollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garreza.salons.srez.R;

public class UserInfoFragment_ViewBinding implements Unbinder {
  private UserInfoFragment target;

  /**
   * Keeps the fab view so that unbind can remove the listener set in the constructor.
   */
  private View view2131296371;

  @UiThread
  public UserInfoFragment_ViewBinding(final UserInfoFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is missing from the
    // layout or has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUser'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'btnEdit' and method 'onEditClick'");
    target.btnEdit = Utils.castView(view, R.id.fab, "field 'btnEdit'", FloatingActionButton.class);
    view2131296371 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap starts one edit screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.alertMessage = Utils.findRequiredViewAsType(source, R.id.rl, "field 'alertMessage'", RelativeLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", SubtitleCollapsingToolbarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    // Clearing target first makes a second unbind fail at once instead of touching nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivUser = null;
    target.btnEdit = null;
    target.toolbar = null;
    target.alertMessage = null;
    target.collapsingToolbarLayout = null;

    // Removing the listener drops the anonymous class's reference to the fragment held by the
    // view.
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
