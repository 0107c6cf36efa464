/*
 * Connects ServiceInfoDialog's annotated view fields and click handlers to views found under a
 * source view, and unbind reverses all of it. Each lookup is required: a missing id throws with
 * the field or method name in the message. The button and close icon get
 * DebouncingOnClickListener, which drops a repeat tap that arrives before the previous click has
 * been handled.
 */
package ru.garreza.salons.srez.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garreza.salons.srez.R;

public class ServiceInfoDialog_ViewBinding implements Unbinder {
  private ServiceInfoDialog target;

  private View btnSelectView;
  private View ivCloseView;

  @UiThread
  public ServiceInfoDialog_ViewBinding(ServiceInfoDialog target) {
    // Without an explicit source, views are looked up in the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceInfoDialog_ViewBinding(final ServiceInfoDialog target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.button, "field 'btnSelect' and method 'onSelect'");
    target.btnSelect = Utils.castView(view, R.id.button, "field 'btnSelect'", Button.class);
    // The view is kept so unbind can detach its listener; the close icon has no field on the
    // dialog, so ivCloseView is the only reference to it.
    btnSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCancel'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceInfoDialog target = this.target;
    // A second unbind fails fast; target is nulled first so this object stops holding the dialog.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.btnSelect = null;

    btnSelectView.setOnClickListener(null);
    btnSelectView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
