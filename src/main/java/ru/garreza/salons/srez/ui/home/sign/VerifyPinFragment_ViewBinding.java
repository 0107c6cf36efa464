/*
 * Connects VerifyPinFragment to its inflated layout. The constructor finds the title, the PIN
 * layout and the PIN field by id. It binds the post button both as the btnPin field and as the
 * onPostClick trigger, and wires the back button to onBackClick, each through a debouncing
 * listener. unbind nulls the four fields and detaches both listeners, and it throws if called
 * again.
 */
package ru.garreza.salons.srez.ui.home.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garreza.salons.srez.R;

public class VerifyPinFragment_ViewBinding implements Unbinder {
  private VerifyPinFragment target;

  private View view2131296317;

  private View view2131296306;

  @UiThread
  public VerifyPinFragment_ViewBinding(final VerifyPinFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tlPin = Utils.findRequiredViewAsType(source, R.id.pinTextInputLayout, "field 'tlPin'", TextInputLayout.class);
    target.etPin = Utils.findRequiredViewAsType(source, R.id.et_pin, "field 'etPin'", TextInputEditText.class);
    // One lookup serves both the btnPin field and the click handler, so the button is found once
    // and then cast to Button.
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPin' and method 'onPostClick'");
    target.btnPin = Utils.castView(view, R.id.btn_post, "field 'btnPin'", Button.class);
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    view2131296306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyPinFragment target = this.target;
    // A null target means unbind already ran; throwing here stops a second pass over the cleared
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tlPin = null;
    target.etPin = null;
    target.btnPin = null;

    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
  }
}
