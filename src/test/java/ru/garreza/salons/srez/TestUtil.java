package ru.garreza.salons.srez;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import bookingserver.BookingServer;
import ru.garreza.salons.srez.database.AppDatabase;
import ru.garreza.salons.srez.database.DataRepository;
import ru.garreza.salons.srez.network.RestRepository;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the tests: run the main looper until the app's background work has answered, and
 * forget the singletons that hold the previous test's Application.
 */
public final class TestUtil {

    private TestUtil() {
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts a fresh booking server stand-in on this machine and points the app at it.
     */
    public static BookingServer startServer() throws Exception {
        BookingServer server = BookingServer.start(0);
        System.setProperty("srez.server", server.getAddress());
        resetSingletons();
        return server;
    }

    public static void resetSingletons() throws Exception {
        for (Class<?> cls : new Class<?>[]{AppDatabase.class, DataRepository.class, RestRepository.class}) {
            Field field = cls.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
