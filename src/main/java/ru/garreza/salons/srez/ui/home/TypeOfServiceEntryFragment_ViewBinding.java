/*
 * Binds the four image buttons of TypeOfServiceEntryFragment by id and clears them on unbind. It
 * sets no listeners, because the fragment attaches its own click handler in onCreateView. A second
 * unbind throws, since target is already null.
 */
package ru.garreza.salons.srez.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garreza.salons.srez.R;

public class TypeOfServiceEntryFragment_ViewBinding implements Unbinder {
  private TypeOfServiceEntryFragment target;

  @UiThread
  public TypeOfServiceEntryFragment_ViewBinding(TypeOfServiceEntryFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from the layout or if the view is not an ImageView.
    target.btnService = Utils.findRequiredViewAsType(source, R.id.btn_service, "field 'btnService'", ImageView.class);
    target.btnMaster = Utils.findRequiredViewAsType(source, R.id.btn_master, "field 'btnMaster'", ImageView.class);
    target.btnRepeat = Utils.findRequiredViewAsType(source, R.id.btn_repeat, "field 'btnRepeat'", ImageView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeOfServiceEntryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnService = null;
    target.btnMaster = null;
    target.btnRepeat = null;
    target.btnClose = null;
  }
}
