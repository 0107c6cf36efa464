/*
 * ButterKnife binding for MastersFragment. The constructor looks up each required view in the
 * fragment's inflated layout, assigns the five view fields and attaches four click listeners,
 * three calling onInstagrammClick and one calling onNextClick. unbind reverses this by nulling the
 * fields and detaching every listener, and it may be called only once per binding.
 */
package ru.garreza.salons.srez.ui.servicesign;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yarolegovich.discretescrollview.DiscreteScrollView;

import ru.garreza.salons.srez.R;

public class MastersFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private MastersFragment target;

  /**
   * Each of the four view fields keeps a view that received a click listener, so unbind can remove
   * that listener later.
   */
  private View view2131296311;

  private View view2131296401;

  private View view2131296538;

  private View view2131296315;

  @UiThread
  public MastersFragment_ViewBinding(final MastersFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so a mismatched layout fails at bind time.
    target.masterView = Utils.findRequiredViewAsType(source, R.id.master_view, "field 'masterView'", DiscreteScrollView.class);
    target.tvMasterName = Utils.findRequiredViewAsType(source, R.id.tv_master_name, "field 'tvMasterName'", TextView.class);
    target.tvMasterType = Utils.findRequiredViewAsType(source, R.id.tv_master_type, "field 'tvMasterType'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_master_desc, "field 'tvDescription'", TextView.class);
    // The Instagram container is both a bound field and a click target, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.btn_instagram, "field 'btnInstagram' and method 'onInstagrammClick'");
    target.btnInstagram = Utils.castView(view, R.id.btn_instagram, "field 'btnInstagram'", ConstraintLayout.class);
    view2131296311 = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread has processed
    // the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagrammClick();
      }
    });
    // The icon and label have no field; they are only extra click targets for the same handler.
    view = Utils.findRequiredView(source, R.id.iv_instagram, "method 'onInstagrammClick'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagrammClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_instagram, "method 'onInstagrammClick'");
    view2131296538 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstagrammClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    view2131296315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MastersFragment target = this.target;
    // A second unbind call throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.masterView = null;
    target.tvMasterName = null;
    target.tvMasterType = null;
    target.tvDescription = null;
    target.btnInstagram = null;

    // Listeners are removed from the held views so they no longer call back into the fragment.
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296538.setOnClickListener(null);
    view2131296538 = null;
    view2131296315.setOnClickListener(null);
    view2131296315 = null;
  }
}
