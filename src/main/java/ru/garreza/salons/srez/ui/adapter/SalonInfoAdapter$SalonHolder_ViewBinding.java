/*
 * Looks up a salon row's three TextViews in the inflated item view and stores them in the holder's
 * fields; unbind nulls them again so the holder stops pointing at the views.
 */
package ru.garreza.salons.srez.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garreza.salons.srez.R;

/**
 * Binds a salon row's views by id.
 */
public class SalonInfoAdapter$SalonHolder_ViewBinding implements Unbinder {
  private SalonInfoAdapter.SalonHolder target;

  @UiThread
  public SalonInfoAdapter$SalonHolder_ViewBinding(SalonInfoAdapter.SalonHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Each lookup throws if its id is missing from the layout or belongs to another view type, so
    // item_salon must hold tv_title, tv_desc and tv_distance as TextViews.
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalonInfoAdapter.SalonHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDesc = null;
    target.tvDistance = null;
  }
}
