// Stand-in for android.arch.lifecycle.ViewModelStoreOwner (lifecycle 1.1, not served by any
// registry): something that keeps a ViewModelStore (activities and fragments of support 28).
package android.arch.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
