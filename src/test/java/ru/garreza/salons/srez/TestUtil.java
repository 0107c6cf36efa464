package ru.garreza.salons.srez;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
        // Gives up after 10 s of wall-clock time, checking about every 10 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Posted work runs before each check, so a condition that becomes true then returns
            // without sleeping.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Once the deadline has passed, the test fails with "timed out".
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private static PrintStream out;

    /**
     * Starts a fresh booking server stand-in on this machine and points the app at it; what it
     * prints is kept for smsCode.
     */
    public static BookingServer startServer() throws Exception {
        return startServer("stubs/bookingserver/data.json");
    }

    public static BookingServer startServer(String dataFile) throws Exception {
        // System.out is wrapped only once; later calls reuse the tee and only empty its buffer.
        if (out == null) {
            out = System.out;
            System.setOut(new PrintStream(new TeeStream(out, printed), true));
        }
        // Forgets the codes that earlier servers printed.
        printed.reset();
        // Port 0 lets the system pick a free port.
        BookingServer server = BookingServer.start(0, dataFile);
        // Set before the singletons are dropped, so the ones created afterwards can see it.
        System.setProperty("srez.server", server.getAddress());
        resetSingletons();
        return server;
    }

    /** The last SMS code the server printed for the phone, null if none. */
    public static String smsCode(String phone) {
        // Every four-digit code for the phone is matched and the last one kept. For example, 1234
        // and then 5678 give 5678.
        Matcher code = Pattern.compile("SMS code for " + phone + ": (\\d{4})").matcher(printed.toString());
        String last = null;
        while (code.find()) {
            last = code.group(1);
        }
        return last;
    }

    private static class TeeStream extends OutputStream {
        private final OutputStream first;
        private final OutputStream second;

        TeeStream(OutputStream first, OutputStream second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public void write(int b) throws IOException {
            // Every byte goes to the real output first, then into the buffer.
            first.write(b);
            second.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            first.write(b, off, len);
            second.write(b, off, len);
        }
    }

    /** Waits until the latest toast says the text. */
    public static void waitForToast(String text) {
        // Only the latest toast counts; an earlier toast with the text does not end the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the view and lets the main looper run, so the next tap is not debounced away. */
    public static void click(View view) {
        // performClick runs the listener directly, without a touch event.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Forgets the singletons, and ButterKnife's debounce that a previous test may have left shut.
     */
    public static void resetSingletons() throws Exception {
        for (Class<?> cls : new Class<?>[]{AppDatabase.class, DataRepository.class, RestRepository.class}) {
            // Each class must declare a static field named instance, or getDeclaredField throws.
            Field field = cls.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        // A debounced click re-enables only after the main looper runs; this reopens taps for the
        // next test.
        debounce.set(null, true);
    }
}
