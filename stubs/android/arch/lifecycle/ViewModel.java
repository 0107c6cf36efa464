// Stand-in for android.arch.lifecycle.ViewModel (lifecycle 1.1, not served by any registry):
// a model kept in a ViewModelStore; onCleared is called when the store is cleared.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
