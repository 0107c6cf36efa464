/*
 * Fills a MasterHolder's ImageView from its item view and later clears it: the constructor looks
 * up iv_master and stores it in the holder, and unbind sets it back to null.
 */
package ru.garreza.salons.srez.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garreza.salons.srez.R;

/**
 * Binds a master card's photo by id.
 */
public class MasterAdapter$MasterHolder_ViewBinding implements Unbinder {
  private MasterAdapter.MasterHolder target;

  @UiThread
  public MasterAdapter$MasterHolder_ViewBinding(MasterAdapter.MasterHolder target, View source) {
    this.target = target;

    // Throws if the layout has no iv_master or that view is not an ImageView, naming the field in
    // the message.
    target.ivMaster = Utils.findRequiredViewAsType(source, R.id.iv_master, "field 'ivMaster'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterAdapter.MasterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMaster = null;
  }
}
