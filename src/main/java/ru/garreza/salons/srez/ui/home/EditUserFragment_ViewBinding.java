/*
 * Assigns EditUserFragment's image view, name layout and three text fields from the given root
 * view. It routes the photo, save and back buttons to their handlers through debounced listeners.
 * Only the constructor taking an explicit root exists; the fragment passes its inflated view
 * through ButterKnife.bind. unbind nulls the fields, detaches all three listeners and throws if it
 * is called a second time.
 */
package ru.garreza.salons.srez.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.garreza.salons.srez.R;

/**
 * View binder for EditUserFragment; the photo, save and back buttons are kept only for unbinding.
 */
public class EditUserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null marks a binding that has been released.
   */
  private EditUserFragment target;

  private View viewBtnPhoto;

  private View viewBtnPost;

  private View viewBtnBack;

  @UiThread
  public EditUserFragment_ViewBinding(final EditUserFragment target, View source) {
    this.target = target;

    View view;
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user_icon, "field 'ivUser'", ImageView.class);
    target.tlName = Utils.findRequiredViewAsType(source, R.id.nameTextInputLayout, "field 'tlName'", TextInputLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.namelTextInputEditText, "field 'etName'", TextInputEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.emailTextInputEditText, "field 'etEmail'", TextInputEditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'etPhone'", TextInputEditText.class);
    // The buttons get listeners but no fields in the fragment, so their views are kept here for
    // unbind to detach.
    view = Utils.findRequiredView(source, R.id.btn_photo, "method 'onPhotoClick'");
    viewBtnPhoto = view;
    // The listener captures target, so it keeps reaching the fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClick();
      }
    });
    // The save button is debounced like the others, so a double tap starts one update.
    view = Utils.findRequiredView(source, R.id.btn_post, "method 'onSaveClick'");
    viewBtnPost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    viewBtnBack = view;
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
    EditUserFragment target = this.target;
    // Calling unbind twice fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUser = null;
    target.tlName = null;
    target.etName = null;
    target.etEmail = null;
    target.etPhone = null;

    // Removing the listeners drops the buttons' references to the fragment.
    viewBtnPhoto.setOnClickListener(null);
    viewBtnPhoto = null;
    viewBtnPost.setOnClickListener(null);
    viewBtnPost = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
