/*
 * Wires the list views and the Next click into a BaseListFragment on bind, and undoes both on
 * unbind. If a view is missing or has the wrong type, the bind throws, and the quoted text names
 * the field or method it was for.
 */
package ru.garreza.salons.srez;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * View binder for BaseListFragment and the list screens that extend it; the next button is kept
 * only for unbinding.
 */
public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

  private View viewBtnNext;

  @UiThread
  public BaseListFragment_ViewBinding(final BaseListFragment target, View source) {
    this.target = target;

    View view;
    // These are the views that showSelection and the subclasses' list setup use, so all of them
    // must exist in the layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.llSummary = Utils.findRequiredView(source, R.id.ll_summary, "field 'llSummary'");
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvServices'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNextClick'");
    viewBtnNext = view;
    // The debouncing listener drops a tap that comes right after one it has just handled, so a
    // quick double tap opens the master screen once.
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
    BaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind fails at the check above instead of clearing
    // the fields twice.
    this.target = null;

    target.recyclerView = null;
    target.llSummary = null;
    target.tvServices = null;
    target.tvPrice = null;
    target.tvTime = null;

    // The listener is removed so that the button can no longer call into the fragment after
    // unbind.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
