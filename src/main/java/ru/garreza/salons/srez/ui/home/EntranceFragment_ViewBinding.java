/*
 * Wires EntranceFragment to its inflated layout. The constructor finds the background image and
 * the two buttons by id, keeps the buttons, and routes their clicks to the fragment's handlers;
 * unbind undoes all of it. Unbind may run only once after construction, and a second call throws.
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

public class EntranceFragment_ViewBinding implements Unbinder {
  private EntranceFragment target;

  private View view2131296321;

  private View view2131296322;

  @UiThread
  public EntranceFragment_ViewBinding(final EntranceFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails if the id is missing from the layout, so the layout and the fragment
    // must keep the same ids.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "method 'onSignInClick'");
    view2131296321 = view;
    // The debouncing listener filters rapid repeated taps, so a double tap gives one
    // onSignInClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignInClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sign_up, "method 'onSignUpClick'");
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EntranceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views makes a second unbind fail at the null check instead of
    // touching views that are already cleared.
    this.target = null;

    target.ivBg = null;

    view2131296321.setOnClickListener(null);
    view2131296321 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
  }
}
