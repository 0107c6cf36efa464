/*
 * Connects SignInFragment to its inflated layout. The constructor looks up the phone layout and
 * the masked field by id and stores them in the fragment's fields. It then attaches debouncing
 * click listeners that call onPostClick and onBackClick. unbind reverses this once, clearing the
 * fields and detaching both listeners.
 */
package ru.garreza.salons.srez.ui.home.sign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.pinball83.maskededittext.MaskedEditText;

import ru.garreza.salons.srez.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * Holds the post button so unbind can detach its listener.
   */
  private View view2131296317;

  /**
   * Holds the back button so unbind can detach its listener.
   */
  private View view2131296306;

  @UiThread
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    target.tlPhone = Utils.findRequiredViewAsType(source, R.id.phoneTextInputLayout, "field 'tlPhone'", TextInputLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'etPhone'", MaskedEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onPostClick'");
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
    SignInFragment target = this.target;
    // Clearing target before the other fields makes a second unbind call throw instead of
    // detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlPhone = null;
    target.etPhone = null;

    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296306.setOnClickListener(null);
    view2131296306 = null;
  }
}
