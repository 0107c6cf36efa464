/*
 * Connects a ServiceUserAdapter.ServiceHolder to the views inside one appointment row and later
 * lets go of them. The constructor finds four views in the row by id and stores them in the
 * holder's fields. unbind nulls those fields and drops the holder reference, so it can run only
 * once per binding.
 */
package ru.garreza.salons.srez.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garreza.salons.srez.R;

public class ServiceUserAdapter$ServiceHolder_ViewBinding implements Unbinder {
  private ServiceUserAdapter.ServiceHolder target;

  @UiThread
  public ServiceUserAdapter$ServiceHolder_ViewBinding(ServiceUserAdapter.ServiceHolder target,
      View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSalon = Utils.findRequiredViewAsType(source, R.id.tv_salon, "field 'tvSalon'", TextView.class);
    target.ivMaster = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'ivMaster'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceUserAdapter.ServiceHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
    target.tvTime = null;
    target.tvSalon = null;
    target.ivMaster = null;
  }
}
