/*
 * Keeps one shared LiveData of the stored user row and runs every database read and write on a
 * single background thread, so they run one at a time in the order they were asked. Each write
 * reads the row back and pushes it to the LiveData, if one has been made, and to the caller's
 * callback.
 */
package ru.garreza.salons.srez.database;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import ru.garreza.salons.srez.database.entitys.UserEntity;
import ru.garreza.salons.srez.network.model.personalarea.UserInfo;

/**
 * Reads and writes the stored user off the main thread. getUser gives a LiveData that takes each
 * write; the callbacks run on the main thread. Needs AppDatabase to be made first.
 */
public class DataRepository {

    private static DataRepository instance;
    /**
     * With one thread, a getUser read queued before a write returns the row as it was before that
     * write.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MutableLiveData<UserEntity> user;

    public static synchronized DataRepository getInstance() {
        if (instance == null) {
            instance = new DataRepository();
        }
        return instance;
    }

    /**
     * The stored user, null when nobody is signed in; the callback, when given, also gets it once.
     */
    public LiveData<UserEntity> getUser(dbObjectCallback callback) {
        // The LiveData is made and filled once; later calls get the same object, and only the
        // writes here refresh its value.
        if (user == null) {
            user = new MutableLiveData<>();
            executor.execute(() -> user.postValue(readUser()));
        }
        if (callback != null) {
            // This queues a second read, separate from the one that fills the LiveData.
            getUserObject(callback);
        }
        return user;
    }

    public void getUserObject(dbObjectCallback callback) {
        executor.execute(() -> done(callback, readUser()));
    }

    /**
     * Replaces the stored user with the one just signed in, keeping its device id and key.
     */
    public void insertAllUserDataSignIn(UserInfo userInfo, dbObjectCallback callback) {
        executor.execute(() -> {
            SQLiteDatabase db = AppDatabase.getInstance(null).getWritableDatabase();
            // Every row is deleted first, so the table then holds only the user who just signed
            // in.
            db.delete(AppDatabase.USER, null, null);
            ContentValues values = values(userInfo);
            values.put("device_id", userInfo.getDeviceId());
            values.put("user_key", userInfo.getUserKey());
            db.insert(AppDatabase.USER, null, values);
            written(callback);
        });
    }

    /**
     * Updates the stored user's data; its device id and key stay.
     */
    public void updateUser(UserInfo userInfo, dbObjectCallback callback) {
        executor.execute(() -> {
            // With no where clause every row is updated, and a null field in userInfo sets its
            // column to NULL.
            AppDatabase.getInstance(null).getWritableDatabase().update(AppDatabase.USER, values(userInfo), null, null);
            written(callback);
        });
    }

    private ContentValues values(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        values.put("name", userInfo.getName());
        values.put("email", userInfo.getEmail());
        values.put("phone", userInfo.getPhone());
        values.put("photo", userInfo.getPhoto());
        return values;
    }

    private void written(dbObjectCallback callback) {
        UserEntity entity = readUser();
        // user is still null if getUser has never been called; in that case only the callback
        // hears about the write.
        if (user != null) {
            // postValue is used because this runs on the executor thread, not the main thread.
            user.postValue(entity);
        }
        done(callback, entity);
    }

    private void done(dbObjectCallback callback, Object object) {
        if (callback != null) {
            // Callbacks are posted to the main looper so they can touch views.
            mainHandler.post(() -> callback.onDone(object));
        }
    }

    private UserEntity readUser() {
        try (Cursor cursor = AppDatabase.getInstance(null).getReadableDatabase().query(AppDatabase.USER,
                new String[]{"name", "email", "phone", "photo", "device_id", "user_key"}, null, null, null, null, null)) {
            // An empty table gives null, which the LiveData and the callbacks pass on.
            if (!cursor.moveToFirst()) {
                return null;
            }
            UserEntity entity = new UserEntity();
            entity.setName(cursor.getString(0));
            entity.setEmail(cursor.getString(1));
            entity.setPhone(cursor.getString(2));
            entity.setPhoto(cursor.getString(3));
            entity.setDeviceId(cursor.getString(4));
            entity.setUserKey(cursor.getString(5));
            return entity;
        }
    }

    public interface dbObjectCallback {
        /**
         * object is the UserEntity read from the table, or null when the table has no row.
         */
        void onDone(Object object);
    }
}
