/*
 * Stores MasterSelectionFragment's carousel, its two radio groups and three text views from the
 * given root. It sends book-button clicks to onBookClick through a debounced listener. A missing
 * or mistyped view makes the constructor throw. unbind nulls the fields, removes the listener and
 * throws when it is repeated.
 */
package ru.garreza.salons.srez.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ru.garreza.salons.srez.R;

/**
 * View binder for MasterSelectionFragment; the book button is kept only for unbinding.
 */
public class MasterSelectionFragment_ViewBinding implements Unbinder {
  /**
   * Set while bound; unbind nulls it, and that null is what makes a repeated unbind throw.
   */
  private MasterSelectionFragment target;

  private View viewBtnPost;

  @UiThread
  public MasterSelectionFragment_ViewBinding(final MasterSelectionFragment target, View source) {
    this.target = target;

    View view;
    target.masterView = Utils.findRequiredViewAsType(source, R.id.master_view, "field 'masterView'", DiscreteScrollView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.rgDates = Utils.findRequiredViewAsType(source, R.id.rg_dates, "field 'rgDates'", RadioGroup.class);
    target.rgTimes = Utils.findRequiredViewAsType(source, R.id.rg_times, "field 'rgTimes'", RadioGroup.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // The book button has a listener but no field in the fragment, so its view is kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onBookClick'");
    viewBtnPost = view;
    // A second tap is dropped until the main thread has run once, so a double tap posts one
    // appointment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBookClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterSelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.masterView = null;
    target.tvMasterName = null;
    target.rgDates = null;
    target.rgTimes = null;
    target.tvPrice = null;
    target.tvTime = null;

    // Detaching the listener drops the button's reference to the fragment.
    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
  }
}
