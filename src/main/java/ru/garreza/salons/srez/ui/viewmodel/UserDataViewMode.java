/*
 * Supplies the stored user to screens as LiveData and tells one listener when the view model is
 * cleared. The database instance is obtained at construction from the application context.
 */
package ru.garreza.salons.srez.ui.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import ru.garreza.salons.srez.database.AppDatabase;
import ru.garreza.salons.srez.database.DataRepository;
import ru.garreza.salons.srez.database.entitys.UserEntity;

public class UserDataViewMode extends AndroidViewModel  {

    /**
     * Holds one listener at a time; setListener replaces any earlier one.
     */
    onCleared listener;
    AppDatabase db;

    public UserDataViewMode(@NonNull Application application) {
        super(application);
        db = AppDatabase.getInstance(application);
    }



    public void setListener(onCleared listener) {
        this.listener = listener;
    }

    public LiveData<UserEntity> getUser(){
        // Delegates to the DataRepository singleton with a null argument and returns its LiveData
        // on every call.
        return DataRepository.getInstance().getUser(null);
    }

    @Override
    protected void onCleared() {

        if(listener != null){
            // The listener runs before super.onCleared, while this view model's state is still in
            // place.
            listener.onCleared();
        }

        super.onCleared();
    }


    public interface onCleared{
        public void onCleared();
    }
}
