/*
 * Links AlbumFragment's gallery field to its view, and routes clicks on the back button to
 * onBackClick through a debouncing listener. unbind clears the field and the listener, and throws
 * if it is called twice.
 */
package ru.garreza.salons.srez.ui.home.photos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import ru.garreza.salons.srez.R;

public class AlbumFragment_ViewBinding implements Unbinder {
  private AlbumFragment target;

  /**
   * Kept only so that unbind can detach the back button's listener.
   */
  private View view2131296306;

  @UiThread
  public AlbumFragment_ViewBinding(final AlbumFragment target, View source) {
    this.target = target;

    View view;
    target.scrollGalleryView = Utils.findRequiredViewAsType(source, R.id.scroll_gallery_view, "field 'scrollGalleryView'", ScrollGalleryView.class);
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
    AlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollGalleryView = null;

    view2131296306.setOnClickListener(null);
    view2131296306 = null;
  }
}
