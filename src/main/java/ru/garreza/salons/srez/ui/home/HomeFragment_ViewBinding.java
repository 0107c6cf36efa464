/*
 * Connects HomeFragment to its layout. It finds the background image, routes the entry button to
 * showDialogChoose and the call button to onCallClick, and keeps both buttons so unbind can detach
 * their listeners. After unbind the fragment's ivBg is null, and a repeated unbind throws.
 */
package ru.garreza.salons.srez.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garreza.salons.srez.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131296309;

  private View view2131296307;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // The required lookup fails if the layout lacks btn_entry, so the layout and the fragment must
    // keep this id.
    view = Utils.findRequiredView(source, R.id.btn_entry, "method 'showDialogChoose'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showDialogChoose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_call, "method 'onCallClick'");
    view2131296307 = view;
    // Taps are debounced, so a quick double tap on call shows one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so the null check above catches a second call.
    this.target = null;

    target.ivBg = null;

    view2131296309.setOnClickListener(null);
    view2131296309 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
