/*
 * Robolectric tests of ReserveServiceActivity, opened with a Choose extra by service, by master or
 * as a repeat of the latest appointment. A test moves from salons through categories, services and
 * masters to a date and time, then books against a BookingServer. Some tests restart that server
 * on a reduced copy of its data file. Location is either simulated after granting permission or
 * refused with refuseLocation(). The helpers reserve(), list(), tapRow() and book() wait on
 * fragment type and row counts, because each step loads asynchronously. Signed-in cases reuse
 * SignActivityTest.signIn and UserInfoFragmentTest so bookings show up in the profile.
 */
package ru.garreza.salons.srez.ui.servicesign;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import bookingserver.BookingServer;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.TestUtil;
import ru.garreza.salons.srez.enums.Choose;
import ru.garreza.salons.srez.enums.Extra;
import ru.garreza.salons.srez.ui.adapter.SubCategoryAdapter;
import ru.garreza.salons.srez.ui.home.HomeActivity;
import ru.garreza.salons.srez.ui.home.HomeActivityTest;
import ru.garreza.salons.srez.ui.home.UserInfoFragmentTest;
import ru.garreza.salons.srez.ui.home.sign.SignActivityTest;
import ru.garreza.salons.srez.ui.view.ToolBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReserveServiceActivityTest {

    /**
     * Equal to UserInfoFragmentTest's phone, which its book() stamps on appointments, so those
     * appear for the user signed in here.
     */
    private static final String PHONE = "9007654321";
    private BookingServer server;

    @Before
    public void setUp() throws Exception {
        server = TestUtil.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void byServiceFromTheNearestSalonsToAPostedBooking() {
        SignActivityTest.signIn(HomeActivityTest.start(), "Анна", PHONE);
        // Granting location before the activity is built lets it use the simulated fix instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ReserveServiceActivity activity = reserve(Choose.service);
        assertTrue(current(activity) instanceof SalonInfoCityFragment);
        Location arbat = new Location(LocationManager.GPS_PROVIDER);
        arbat.setLatitude(55.7490);
        arbat.setLongitude(37.5900);
        // With a fix set near the Arbat coordinates, the salon rows are expected in the order
        // Arbat then Tverskaya. With location refused, the next test gets Tverskaya first.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(arbat);
        RecyclerView salons = list(activity, 2);
        assertEquals("Срез на Арбате", text(salons, 0, R.id.tv_title));
        assertEquals("Срез на Тверской", text(salons, 1, R.id.tv_title));

        // Row 1 here is Tverskaya, which is why the profile at the end shows that salon.
        tapRow(activity, 1, SubCategorysFragment.class);
        tapRow(activity, 0, ServicesFragment.class);
        RecyclerView services = list(activity, 2);
        assertEquals("Женская стрижка", text(services, 0, R.id.tv_title));
        services.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestUtil.waitFor(() -> activity.findViewById(R.id.ll_summary).getVisibility() == View.VISIBLE);
        // One chosen service puts its price and duration into the summary bar.
        assertEquals("1500 р.", summary(activity, R.id.tv_price));
        assertEquals("60 мин.", summary(activity, R.id.tv_time));

        TestUtil.click(activity.findViewById(R.id.btn_next));
        TestUtil.waitFor(() -> current(activity) instanceof MasterSelectionFragment
                && ((TextView) activity.findViewById(R.id.tv_master_name)).length() > 0);
        TestUtil.click(activity.findViewById(R.id.btn_post));
        // Posting before a time is chosen only shows choose_time.
        assertEquals(activity.getString(R.string.choose_time), ShadowToast.getTextOfLatestToast());
        book(activity);
        assertEquals(activity.getString(R.string.booked), ShadowToast.getTextOfLatestToast());

        RecyclerView profile = UserInfoFragmentTest.openProfile().findViewById(R.id.rv);
        // Exactly one row, since this signed-up user had no earlier appointments.
        assertEquals(1, profile.getAdapter().getItemCount());
        assertEquals("Срез на Тверской", UserInfoFragmentTest.text(profile, 0, R.id.tv_salon));
    }

    @Test
    public void refusedLocationGivesTheDefaultCityTheMenuAnotherAndABarbershopItsGrid() {
        ReserveServiceActivity activity = reserve(Choose.service);
        refuseLocation(activity);
        RecyclerView salons = list(activity, 2);
        assertEquals("Срез на Тверской", text(salons, 0, R.id.tv_title));

        shadowOf(activity).clickMenuItem(R.id.action_geo);
        // The geo menu opens a city list, and position 1 switches to a city whose only salon is a
        // barbershop.
        HomeActivityTest.pickInDialog(1);
        salons = list(activity, 1);
        assertEquals("Срез Барбершоп", text(salons, 0, R.id.tv_title));
        // A barbershop opens the service grid instead of categories, with three rows here.
        tapRow(activity, 0, ServiceGridForBarber.class);
        RecyclerView services = list(activity, 3);
        assertEquals("Королевское бритьё", text(services, 2, R.id.tv_title));
    }

    @Test
    public void aServiceNoMasterDoesIsDroppedAndChosenOnesAreCounted() {
        ReserveServiceActivity activity = reserve(Choose.service);
        refuseLocation(activity);
        tapRow(activity, 0, SubCategorysFragment.class);
        // Subtype row 2 holds a service with no master for it; clicking that service shows
        // service_master_error and leaves it unchecked.
        tapRow(activity, 2, ServicesFragment.class);
        RecyclerView services = list(activity, 1);
        TestUtil.click(services.findViewHolderForAdapterPosition(0).itemView);
        TestUtil.waitForToast(activity.getString(R.string.service_master_error));
        assertTrue(!((android.widget.CheckBox) services.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_check)).isChecked());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_summary).getVisibility());

        // Pops back to the subtypes list; popBackStackImmediate runs the transaction now instead
        // of posting it.
        activity.getSupportFragmentManager().popBackStackImmediate();
        tapRow(activity, 0, ServicesFragment.class);
        TestUtil.click(list(activity, 2).findViewHolderForAdapterPosition(0).itemView);
        TestUtil.waitFor(() -> activity.findViewById(R.id.ll_summary).getVisibility() == View.VISIBLE);
        activity.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView subtypes = list(activity, 4);
        // After one service from subtype row 0 is chosen, that row's counter reads "1".
        TestUtil.waitFor(() -> "1".equals(text(subtypes, 0, R.id.tv_count)));

        // After notifyDataSetChanged, child 1 is clicked before a new layout pass, and the
        // activity must stay on the subtypes list.
        subtypes.getAdapter().notifyDataSetChanged();
        subtypes.getChildAt(1).performClick();
        assertTrue(current(activity) instanceof SubCategorysFragment);
        ((SubCategoryAdapter) subtypes.getAdapter()).setData(null, "12");
        // Waits for the layout pass started by setData, so row 0's view holder is rebound before
        // its counter is checked.
        TestUtil.waitFor(() -> !subtypes.isLayoutRequested());
        assertEquals(View.GONE, subtypes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_count).getVisibility());
    }

    @Test
    public void aBarberServiceIsChosenThoughAChosenTitleHoldsItsId() throws Exception {
        server.stop();
        // Copies the data keeping only salon 3, then edits the copy's text before the server is
        // restarted on it.
        Path data = Paths.get(dataWithSalons("[3]"));
        Files.write(data, new String(Files.readAllBytes(data), "UTF-8")
                .replace("Мужская стрижка", "Стрижка машинкой 2 мм").replace("102", "2").getBytes("UTF-8"));
        server = TestUtil.startServer(data.toString());
        ReserveServiceActivity activity = reserve(Choose.service);
        TestUtil.click(list(activity, 3).findViewHolderForAdapterPosition(0).itemView);
        TestUtil.waitFor(() -> activity.findViewById(R.id.ll_summary).getVisibility() == View.VISIBLE);
        TestUtil.click(list(activity, 3).findViewHolderForAdapterPosition(1).itemView);
        // The summary price after choosing the first two grid rows of the edited data.
        assertEquals("1900 р.", summary(activity, R.id.tv_price));
    }

    @Test
    public void aToolBarWithATitleInItsLayoutShowsIt() {
        ToolBar bar = new ToolBar(reserve(Choose.service),
                Robolectric.buildAttributeSet().addAttribute(R.attr.title, "Запись").build());
        assertEquals("Запись", ((TextView) bar.getChildAt(0)).getText().toString());
    }

    @Test
    public void byMasterFromTheCarouselToTheMastersServices() {
        ReserveServiceActivity activity = reserve(Choose.master);
        refuseLocation(activity);
        tapRow(activity, 0, MastersFragment.class);
        TextView name = activity.findViewById(R.id.tv_master_name);
        // The carousel starts on the first master, who has no Instagram button.
        TestUtil.waitFor(() -> "Ольга Петрова".contentEquals(name.getText()));
        assertEquals("Колорист", ((TextView) activity.findViewById(R.id.tv_master_type)).getText());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_instagram).getVisibility());
        ((RecyclerView) activity.findViewById(R.id.master_view)).smoothScrollToPosition(2);
        // Scrolling the carousel to position 2 changes the name and type fields to that master;
        // this master does show the Instagram button.
        TestUtil.waitFor(() -> "Анна Смирнова".contentEquals(name.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_instagram).getVisibility());
        ((RecyclerView) activity.findViewById(R.id.master_view)).smoothScrollToPosition(0);
        TestUtil.waitFor(() -> "Ольга Петрова".contentEquals(name.getText()));

        TestUtil.click(activity.findViewById(R.id.btn_next));
        TestUtil.waitFor(() -> current(activity) instanceof SubCategorysFragment);
        list(activity, 2);
        tapRow(activity, 1, ServicesFragment.class);
        // The info button on a service row opens a dialog, and its button adds the service.
        TestUtil.click(list(activity, 2).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_info));
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("3500 р.", ((TextView) dialog.findViewById(R.id.tv_price)).getText());
        TestUtil.click(dialog.findViewById(R.id.button));
        TestUtil.waitFor(() -> activity.findViewById(R.id.ll_summary).getVisibility() == View.VISIBLE);
        // The summary shows the price with an "от" prefix in this flow.
        assertEquals("от 3500 р.", summary(activity, R.id.tv_price));
        assertEquals("90 мин.", summary(activity, R.id.tv_time));

        TestUtil.click(activity.findViewById(R.id.btn_next));
        TestUtil.waitFor(() -> current(activity) instanceof MasterSelectionFragment && "Ольга Петрова".contentEquals(name.getText()));
        TestUtil.click(activity.findViewById(R.id.btn_post));
        // This test never signed in, so posting only shows sign_in_to_book.
        assertEquals(activity.getString(R.string.sign_in_to_book), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void repeatBooksTheLatestAppointmentAgain() {
        HomeActivity home = HomeActivityTest.start();
        SignActivityTest.signIn(home, "Анна", PHONE);
        HomeActivityTest.tap(home, R.id.action_services);
        TestUtil.click(home.findViewById(R.id.btn_entry));
        TestUtil.click(home.findViewById(R.id.btn_repeat));
        // Before any booking exists, repeat shows error_repeat_appointment_2 and starts nothing.
        TestUtil.waitForToast(home.getString(R.string.error_repeat_appointment_2));

        // A booking a week back becomes the latest appointment that repeat copies.
        UserInfoFragmentTest.book(UserInfoFragmentTest.day(-7), "12:00");
        TestUtil.click(home.findViewById(R.id.btn_repeat));
        TestUtil.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Choose.repeat, intent.getSerializableExtra(Extra.CHOOSE.name()));
        ReserveServiceActivity activity = Robolectric.buildActivity(ReserveServiceActivity.class, intent).setup().get();
        // The repeat flow skips straight to master selection, with the master and price taken from
        // the copied appointment.
        TestUtil.waitFor(() -> current(activity) instanceof MasterSelectionFragment
                && "Анна Смирнова".contentEquals(((TextView) activity.findViewById(R.id.tv_master_name)).getText()));
        assertEquals("1500 р.", ((TextView) activity.findViewById(R.id.tv_price)).getText());
        book(activity);
        // The profile holds the original appointment and the repeated one.
        assertEquals(2, UserInfoFragmentTest.openProfile().<RecyclerView>findViewById(R.id.rv).getAdapter().getItemCount());
    }

    @Test
    public void salonsInOneCityAreListedWithoutCitiesAndASingleBarbershopOpensItsGrid() throws Exception {
        server.stop();
        server = TestUtil.startServer(dataWithSalons("[1, 2]"));
        ReserveServiceActivity activity = reserve(Choose.service);
        // With both salons in one city, the first screen is SalonInfoFragment rather than the
        // per-city SalonInfoCityFragment.
        assertTrue(current(activity) instanceof SalonInfoFragment);
        refuseLocation(activity);
        assertEquals("Срез на Арбате", text(list(activity, 2), 1, R.id.tv_title));

        server.stop();
        server = TestUtil.startServer(dataWithSalons("[3]"));
        // A data set with a single barbershop opens its service grid as the first screen.
        assertTrue(current(reserve(Choose.service)) instanceof ServiceGridForBarber);
    }

    /** The stand-in's data file with only the salons of the given ids. */
    static String dataWithSalons(String ids) throws Exception {
        // The path is relative, so it resolves against the working directory of the test run.
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("stubs/bookingserver/data.json")), "UTF-8")).getAsJsonObject();
        JsonArray salons = new JsonArray();
        for (JsonElement salon : data.getAsJsonArray("salons")) {
            // Keeps a salon when its id text appears anywhere in ids, e.g. "[1, 2]" keeps ids 1
            // and 2 and "[3]" keeps id 3.
            if (ids.contains(salon.getAsJsonObject().get("id").getAsString())) {
                salons.add(salon);
            }
        }
        data.add("salons", salons);
        // Each call writes a new temporary file and returns its path for TestUtil.startServer.
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
        return file.getPath();
    }

    static void refuseLocation(ReserveServiceActivity activity) {
        // Answers the activity's most recent permission request with DENIED. It must run after the
        // activity asked, since the request code is read from that request.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
    }

    static CharSequence summary(ReserveServiceActivity activity, int id) {
        // Looks the id up inside ll_summary, so a view with the same id elsewhere is not picked.
        return ((TextView) activity.findViewById(R.id.ll_summary).findViewById(id)).getText();
    }

    static ReserveServiceActivity reserve(Choose choose) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReserveServiceActivity.class)
                .putExtra(Extra.CHOOSE.name(), choose);
        // Started with an explicit intent carrying the Choose value, then waits for its first
        // fragment.
        ReserveServiceActivity activity = Robolectric.buildActivity(ReserveServiceActivity.class, intent).setup().get();
        TestUtil.waitFor(() -> current(activity) != null);
        return activity;
    }

    /** Picks the first date with free times and its first time, then books. */
    static void book(ReserveServiceActivity activity) {
        RadioGroup dates = activity.findViewById(R.id.rg_dates);
        RadioGroup times = activity.findViewById(R.id.rg_times);
        // Dates load first and times only after a date is picked, so each RadioGroup is waited on
        // before its first child is clicked.
        TestUtil.waitFor(() -> dates.getChildCount() > 0);
        TestUtil.click(dates.getChildAt(0));
        TestUtil.waitFor(() -> times.getChildCount() > 0);
        TestUtil.click(times.getChildAt(0));
        TestUtil.click(activity.findViewById(R.id.btn_post));
        // A successful booking finishes the activity.
        TestUtil.waitFor(activity::isFinishing);
    }

    static RecyclerView list(ReserveServiceActivity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.rv);
        // Waits for exactly rows items both in the adapter and laid out, so tests can use view
        // holders at once; a different row count never satisfies the wait.
        TestUtil.waitFor(() -> list.getAdapter().getItemCount() == rows && list.getChildCount() == rows);
        return list;
    }

    static void tapRow(ReserveServiceActivity activity, int position, Class<? extends Fragment> next) {
        RecyclerView list = activity.findViewById(R.id.rv);
        // The row must be laid out before it can be clicked.
        TestUtil.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        TestUtil.click(list.findViewHolderForAdapterPosition(position).itemView);
        // Waits for the expected fragment type and for its view to exist, so the next list() or
        // findViewById reads the new screen.
        TestUtil.waitFor(() -> next.isInstance(current(activity)) && current(activity).getView() != null);
    }

    static String text(RecyclerView list, int position, int id) {
        return UserInfoFragmentTest.text(list, position, id);
    }

    static Fragment current(ReserveServiceActivity activity) {
        // The fragment in the activity's main container, or null before the first transaction.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
