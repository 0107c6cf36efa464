// Stand-in for android.arch.lifecycle.Observer (lifecycle 1.1, not served by any registry):
// the callback a LiveData calls with each new value.
package android.arch.lifecycle;

public interface Observer<T> {
    void onChanged(T t);
}
