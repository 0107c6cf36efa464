/*
 * ButterKnife binding that finds the required toolbar in the activity's view tree and assigns it
 * to toolBar; unbind clears the field and throws if called a second time.
 */
package ru.garreza.salons.srez.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.ui.view.ToolBar;

public class ReserveServiceActivity_ViewBinding implements Unbinder {
  private ReserveServiceActivity target;

  @UiThread
  public ReserveServiceActivity_ViewBinding(ReserveServiceActivity target) {
    // With no source view given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReserveServiceActivity_ViewBinding(ReserveServiceActivity target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.tb, "field 'toolBar'", ToolBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
  }
}
