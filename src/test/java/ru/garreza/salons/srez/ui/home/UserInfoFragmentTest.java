/*
 * Robolectric tests of the profile screen reached through the "my services" tab. They cover the
 * appointment list, the edit form with name check and photo pick, and cancelling an appointment
 * from its details screen. Each test signs a user up through SignActivityTest.signIn against a
 * BookingServer started per test. Appointments are created directly with book(), which posts
 * through RestRepository and waits for success. The helpers openProfile(), details(), text(),
 * day() and book() are public and reused by ReserveServiceActivityTest.
 */
package ru.garreza.salons.srez.ui.home;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import bookingserver.BookingServer;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.TestUtil;
import ru.garreza.salons.srez.enums.NetworkStatus;
import ru.garreza.salons.srez.network.RestRepository;
import ru.garreza.salons.srez.network.model.Appointment;
import ru.garreza.salons.srez.network.model.ObjectResponse;
import ru.garreza.salons.srez.ui.home.sign.SignActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoFragmentTest {

    /**
     * The same phone is passed to signIn and put on every booked appointment, so the bookings
     * belong to the signed-in user; ReserveServiceActivityTest uses the same value for the same
     * reason.
     */
    private static final String PHONE = "9007654321";
    private BookingServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test, stopped in tearDown; one test stops it early to force a network
        // error.
        server = TestUtil.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void profileShowsTheUserAndUpcomingAndPastAppointments() {
        HomeActivity home = HomeActivityTest.start();
        SignActivityTest.signIn(home, "Анна", PHONE);
        // Right after sign-up there are no appointments, so the rl view is visible and the list rv
        // is gone.
        TestUtil.waitFor(() -> home.findViewById(R.id.rl).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.rv).getVisibility());

        // One booking thirty days back and one thirty days ahead give one past and one upcoming
        // row.
        book(day(-30), "12:00");
        book(day(30), "15:30");
        RecyclerView list = openProfile().findViewById(R.id.rv);
        assertEquals("Анна", String.valueOf(((android.support.design.widget.CollapsingToolbarLayout)
                list.getRootView().findViewById(R.id.collapsing_toolbar)).getTitle()));
        assertTrue(((ImageView) list.getRootView().findViewById(R.id.iv_user_icon)).getDrawable() instanceof BitmapDrawable);
        // The upcoming booking is row 0 with its time, and the past one is row 1 with the visited
        // service and salon. The expected row order is upcoming first.
        assertEquals("Ждём вас в 15:30", text(list, 0, R.id.tv_time));
        assertEquals("Вы посетили: Женская стрижка", text(list, 1, R.id.tv_time));
        assertEquals("Срез на Тверской", text(list, 1, R.id.tv_salon));

        // After notifyDataSetChanged, the child at index 0 is clicked before any new layout pass,
        // and the test expects no activity to start from that click.
        list.getAdapter().notifyDataSetChanged();
        list.getChildAt(0).performClick();
        assertEquals(null, shadowOf((Activity) list.getContext()).getNextStartedActivity());
    }

    @Test
    public void editRefusesAnEmptyNameAndStoresTheNewNameAndPhoto() throws Exception {
        HomeActivity home = HomeActivityTest.start();
        SignActivityTest.signIn(home, "Анна", PHONE);
        home.findViewById(R.id.fab).performClick();
        TestUtil.waitFor(() -> HomeActivityTest.current(home) instanceof EditUserFragment);
        TextView name = home.findViewById(R.id.namelTextInputEditText);
        TestUtil.waitFor(() -> "Анна".contentEquals(name.getText()));
        assertEquals("user@mail.ru", ((TextView) home.findViewById(R.id.emailTextInputEditText)).getText().toString());

        name.setText("");
        TestUtil.click(home.findViewById(R.id.btn_post));
        // An emptied name must be refused with error_empty_name on its layout instead of saving.
        assertEquals(home.getString(R.string.error_empty_name), ((TextInputLayout) home.findViewById(R.id.nameTextInputLayout)).getError());

        TestUtil.click(home.findViewById(R.id.btn_photo));
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // An 8x8 bitmap erased to pure green is compressed as PNG, so any decoded pixel reads
        // exactly Color.GREEN.
        Bitmap green = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/picked/1");
        // The PNG bytes are registered under the content URI, so the app can open that URI through
        // the content resolver.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivers RESULT_OK with the URI for the ACTION_GET_CONTENT intent the photo button
        // started.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        name.setText("Анна Ивановна");
        home.findViewById(R.id.btn_post).performClick();
        TestUtil.waitFor(() -> HomeActivityTest.current(home) instanceof UserInfoFragment);
        android.support.design.widget.CollapsingToolbarLayout toolbar = home.findViewById(R.id.collapsing_toolbar);
        TestUtil.waitFor(() -> "Анна Ивановна".equals(String.valueOf(toolbar.getTitle())));
        ImageView photo = home.findViewById(R.id.iv_user_icon);
        // The saved photo shows when the top-left pixel of the profile image is the green of the
        // picked PNG.
        TestUtil.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0) == Color.GREEN);
    }

    @Test
    public void anUpcomingAppointmentIsCancelledAndTheProfileReloads() {
        HomeActivity home = HomeActivityTest.start();
        SignActivityTest.signIn(home, "Анна", PHONE);
        book(day(30), "15:30");
        HomeActivity profile = openProfile();
        AppointmentInfoActivity details = details(profile, 0);
        assertEquals("Срез на Тверской", ((TextView) details.findViewById(R.id.tv_salon)).getText());
        assertEquals("Анна Смирнова", ((TextView) details.findViewById(R.id.tv_master_name)).getText());
        assertEquals("Женская стрижка", ((TextView) details.findViewById(R.id.tv_title)).getText());
        details.findViewById(R.id.btn_cancel).performClick();
        TestUtil.waitFor(details::isFinishing);
        // A successful cancel finishes the details screen with result code 200.
        assertEquals(200, shadowOf(details).getResultCode());

        // Passing the same code back to the profile triggers its reload. With the only appointment
        // cancelled, it shows the empty-state rl view again.
        shadowOf(profile).receiveResult(details.getIntent(), 200, null);
        TestUtil.waitFor(() -> profile.findViewById(R.id.rl).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aPastAppointmentCannotBeCancelledAndAFailedCancelSaysSo() {
        HomeActivity home = HomeActivityTest.start();
        SignActivityTest.signIn(home, "Анна", PHONE);
        book(day(-30), "12:00");
        book(day(30), "15:30");
        HomeActivity profile = openProfile();
        // The past appointment is row 1 and its details hide the cancel button.
        assertEquals(View.GONE, details(profile, 1).findViewById(R.id.btn_cancel).getVisibility());

        AppointmentInfoActivity upcoming = details(profile, 0);
        // With the server stopped, the cancel request fails. The details screen must show
        // network_error and stay open.
        server.stop();
        upcoming.findViewById(R.id.btn_cancel).performClick();
        TestUtil.waitForToast(upcoming.getString(R.string.network_error));
        assertTrue(!upcoming.isFinishing());
    }

    /** Opens "my services" of a fresh start with the stored user; returns once the list shows. */
    public static HomeActivity openProfile() {
        // The user stored by an earlier signIn makes start() open on services, so the "my
        // services" tab has to be tapped.
        HomeActivity home = HomeActivityTest.start();
        HomeActivityTest.tap(home, R.id.action_my_services);
        RecyclerView list = home.findViewById(R.id.rv);
        // Waits until rows are both in the adapter and laid out, so
        // findViewHolderForAdapterPosition can find row 0 right away.
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        return home;
    }

    /**
     * Clicks the row at position, then builds the AppointmentInfoActivity from the intent that
     * click started. Robolectric records started intents but does not launch them. The row must
     * already be laid out, or the view holder lookup returns null.
     */
    public static AppointmentInfoActivity details(HomeActivity profile, int position) {
        RecyclerView list = profile.findViewById(R.id.rv);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(profile).getNextStartedActivity();
        AppointmentInfoActivity activity = Robolectric.buildActivity(AppointmentInfoActivity.class, intent).setup().get();
        return activity;
    }

    public static String text(RecyclerView list, int position, int id) {
        // The row must already be laid out; the view holder lookup returns null for a position
        // that is not.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Date fromToday days away in yyyy-MM-dd, e.g. -30 gives the day thirty days back.
     * Calendar.add carries over into months and years, and Locale.US keeps the digits ASCII.
     */
    public static String day(int fromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
    }

    /** Books Женская стрижка with the first master of the first salon through the app's repository. */
    public static void book(String date, String time) {
        Appointment appointment = new Appointment();
        appointment.setSalon(1);
        appointment.setMaster(1);
        appointment.setServices(Collections.singletonList(1L));
        appointment.setDate(date);
        appointment.setTime(time);
        appointment.setPhone(PHONE);
        LiveData<ObjectResponse> answer = RestRepository.getInstance().postedAppointment(appointment);
        // Blocks until the LiveData answer reports NetworkStatus.SUCCESS.
        TestUtil.waitFor(() -> answer.getValue().getNetworkStatus() == NetworkStatus.SUCCESS);
    }
}
