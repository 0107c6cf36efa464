/*
 * Attaches a SubCategoryAdapter.CategoryHolder to one category row. The constructor finds the
 * title text, the count text and the row's root view by id and stores them in the holder, and
 * Utils throws if a required view is missing. unbind clears those three fields and the target
 * reference, and a second call throws IllegalStateException.
 */
package ru.garreza.salons.srez.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garreza.salons.srez.R;

public class SubCategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
  private SubCategoryAdapter.CategoryHolder target;

  @UiThread
  public SubCategoryAdapter$CategoryHolder_ViewBinding(SubCategoryAdapter.CategoryHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.rootView, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubCategoryAdapter.CategoryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCount = null;
    target.view = null;
  }
}
