/*
 * Finds the three cover ImageViews by id and assigns them to GalleryAlbumFragment's fields. unbind
 * nulls those fields and throws if called twice. Click handling is not set here, because the
 * fragment sets its own listeners in init.
 */
package ru.garreza.salons.srez.ui.home.photos;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.garreza.salons.srez.R;

public class GalleryAlbumFragment_ViewBinding implements Unbinder {
  private GalleryAlbumFragment target;

  @UiThread
  public GalleryAlbumFragment_ViewBinding(GalleryAlbumFragment target, View source) {
    this.target = target;

    target.ivAlbum1 = Utils.findRequiredViewAsType(source, R.id.iv_album_1, "field 'ivAlbum1'", ImageView.class);
    target.ivAlbum2 = Utils.findRequiredViewAsType(source, R.id.iv_album_2, "field 'ivAlbum2'", ImageView.class);
    target.ivAlbum3 = Utils.findRequiredViewAsType(source, R.id.iv_album_3, "field 'ivAlbum3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GalleryAlbumFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAlbum1 = null;
    target.ivAlbum2 = null;
    target.ivAlbum3 = null;
  }
}
