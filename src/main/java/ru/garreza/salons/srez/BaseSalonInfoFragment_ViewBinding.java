/*
 * Sets the salon list's RecyclerView into a BaseSalonInfoFragment on bind, and throws if the
 * layout has no RecyclerView with id rv. It clears the view again on unbind.
 */
package ru.garreza.salons.srez;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * View binder for BaseSalonInfoFragment and the salon lists that extend it.
 */
public class BaseSalonInfoFragment_ViewBinding implements Unbinder {
  private BaseSalonInfoFragment target;

  @UiThread
  public BaseSalonInfoFragment_ViewBinding(BaseSalonInfoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseSalonInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.recyclerView = null;
  }
}
