// Stand-in for android.arch.lifecycle.ViewModelStore (lifecycle 1.1, not served by any registry):
// keeps ViewModels by key and clears them all on clear().
package android.arch.lifecycle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ViewModelStore {
    private final HashMap<String, ViewModel> models = new HashMap<>();

    final void put(String key, ViewModel model) {
        ViewModel old = models.put(key, model);
        // Putting the same model again skips onCleared here, where the library calls it.
        if (old != null && old != model) {
            old.onCleared();
        }
    }

    final ViewModel get(String key) {
        return models.get(key);
    }

    public final void clear() {
        List<ViewModel> all = new ArrayList<>(models.values());
        models.clear();
        for (ViewModel model : all) {
            model.onCleared();
        }
    }
}
