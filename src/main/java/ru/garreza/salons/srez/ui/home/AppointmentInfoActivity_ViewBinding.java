/*
 * Finds each @BindView view of AppointmentInfoActivity inside a root view and stores it in the
 * activity's fields. It also routes cancel-button clicks to onCancelClick. Each lookup throws if
 * the id is absent or the view has another type, so the layout and the fields must match. unbind
 * clears the fields and the listener, and may run only once.
 */
package ru.garreza.salons.srez.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.ui.view.ToolBar;

/**
 * View binder for AppointmentInfoActivity; the cancel button is both a field and the click target.
 */
public class AppointmentInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind, which uses null to mark the binding as already released.
   */
  private AppointmentInfoActivity target;

  /**
   * Kept so that unbind can detach the listener after the activity's own field has been cleared.
   */
  private View viewBtnCancel;

  @UiThread
  public AppointmentInfoActivity_ViewBinding(AppointmentInfoActivity target) {
    // Without an explicit root the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppointmentInfoActivity_ViewBinding(final AppointmentInfoActivity target, View source) {
    this.target = target;

    View view;
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolBar'", ToolBar.class);
    target.tvSalon = Utils.findRequiredViewAsType(source, R.id.tv_salon, "field 'tvSalon'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvAddress'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivMaster = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'ivMaster'", ImageView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvServices'", TextView.class);
    // One lookup serves both the field and the click handler. The message names both so a failure
    // points to either use.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onCancelClick'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", Button.class);
    viewBtnCancel = view;
    // The debouncing listener ignores further clicks until the main thread has run once, so a
    // quick double tap sends one cancel request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppointmentInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.tvSalon = null;
    target.tvAddress = null;
    target.tvDate = null;
    target.ivMaster = null;
    target.tvMasterName = null;
    target.tvServices = null;
    target.btnCancel = null;

    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
