/*
 * Robolectric tests that drive HomeActivity through its bottom navigation, photo albums, salon
 * call dialog and booking chooser. Each test checks which fragment sits in R.id.container, or over
 * android.R.id.content for the album and the chooser. Every test builds the activity with start(),
 * then acts through tap(), pickInDialog() and direct clicks. The tests poll with TestUtil.waitFor
 * instead of asserting at once. The static helpers are public and the other test classes reuse
 * them. Those classes rely on start() landing on the entrance screen when no user is stored.
 */
package ru.garreza.salons.srez.ui.home;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.TestUtil;
import ru.garreza.salons.srez.database.AppDatabase;
import ru.garreza.salons.srez.database.DataRepository;
import ru.garreza.salons.srez.enums.Choose;
import ru.garreza.salons.srez.enums.Extra;
import ru.garreza.salons.srez.network.model.personalarea.UserInfo;
import ru.garreza.salons.srez.ui.home.photos.AlbumFragment;
import ru.garreza.salons.srez.ui.home.photos.GalleryAlbumFragment;
import ru.garreza.salons.srez.ui.servicesign.ReserveServiceActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so each one begins from TestUtil's reset state; the
        // entrance-screen expectations in the first test depend on no user carried over.
        TestUtil.resetSingletons();
    }

    @Test
    public void startsOnEntranceWithoutUser() {
        HomeActivity activity = start();
        assertTrue(current(activity) instanceof EntranceFragment);
        // With no stored user the bar selects "my services", and the container shows the entrance
        // fragment with both sign buttons.
        assertEquals(R.id.action_my_services, activity.bottomNavigationView.getSelectedItemId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_sign_in).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_sign_up).getVisibility());
    }

    @Test
    public void startsOnServicesWithStoredUser() {
        // Storing a user before start() switches the initial screen to the services tab, the
        // opposite of the test above.
        storeUser("Анна");
        HomeActivity activity = start();
        assertTrue(current(activity) instanceof HomeFragment);
        assertEquals(R.id.action_services, activity.bottomNavigationView.getSelectedItemId());
    }

    @Test
    public void tabsSwapFragmentsAndRecolourTheBar() {
        HomeActivity activity = start();
        tap(activity, R.id.action_photo);
        assertTrue(current(activity) instanceof GalleryAlbumFragment);
        assertEquals(activity.getResources().getColorStateList(R.color.state_menu_lk),
                activity.bottomNavigationView.getItemTextColor());

        // Tapping the tab that is already shown must keep the same fragment instance, so
        // assertSame fails if the activity replaces it with a new one.
        Fragment gallery = current(activity);
        tap(activity, R.id.action_photo);
        assertSame(gallery, current(activity));

        tap(activity, R.id.action_services);
        assertTrue(current(activity) instanceof HomeFragment);
        assertEquals(activity.getResources().getColorStateList(R.color.state_menu_home),
                activity.bottomNavigationView.getItemTextColor());
    }

    @Test
    public void albumOpensWithItsPicturesAndBackReturns() {
        HomeActivity activity = start();
        tap(activity, R.id.action_photo);
        ImageView cover = activity.findViewById(R.id.iv_album_2);
        // The cover is filled asynchronously, so clicking before its drawable exists would open an
        // album whose first picture cannot be compared.
        TestUtil.waitFor(() -> cover.getDrawable() != null);

        cover.performClick();
        TestUtil.waitFor(() -> album(activity) != null);
        // The first child of the album's scroll view is the large copy of the first picture.
        ImageView big = (ImageView) ((android.view.ViewGroup) activity.findViewById(R.id.scroll_gallery_view)).getChildAt(0);
        TestUtil.waitFor(() -> big.getDrawable() != null);
        // Comparing the top-left pixel of the cover and the large image checks that the album
        // opened with the same picture, not just any image.
        assertEquals(pixel(cover), pixel(big));

        activity.findViewById(R.id.btn_back).performClick();
        // Back must remove the album overlay from android.R.id.content and leave the gallery in
        // the container.
        TestUtil.waitFor(() -> album(activity) == null);
        assertTrue(current(activity) instanceof GalleryAlbumFragment);
    }

    @Test
    public void callPicksTheSalonNumber() {
        // Granting CALL_PHONE first makes the pick lead straight to a call intent instead of a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        HomeActivity activity = start();
        tap(activity, R.id.action_services);
        activity.findViewById(R.id.btn_call).performClick();
        pickInDialog(1);
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Position 1 in the dialog must map to index 1 of salons_number_phone, prefixed with
        // "tel:".
        assertEquals("tel:" + activity.getResources().getStringArray(R.array.salons_number_phone)[1], call.getDataString());
    }

    @Test
    public void callWithoutPermissionAsksAndThenShowsTheListAgain() {
        HomeActivity activity = start();
        tap(activity, R.id.action_services);
        activity.findViewById(R.id.btn_call).performClick();
        pickInDialog(0);
        // Without the permission, the pick starts the permission request and no call intent
        // follows, so the second getNextStartedActivity returns null.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, request.requestedPermissions[0]);

        // The current dialog is kept so the wait below can tell a newly shown list from the old
        // one.
        Dialog first = ShadowDialog.getLatestDialog();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Answering GRANTED to the recorded request must show a different dialog, the salon list
        // again, rather than reusing the first.
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chooserStartsBookingByServiceAndCloses() {
        HomeActivity activity = start();
        tap(activity, R.id.action_services);
        activity.findViewById(R.id.btn_entry).performClick();
        TestUtil.waitFor(() -> chooser(activity) != null);

        activity.findViewById(R.id.btn_service).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReserveServiceActivity.class.getName(), intent.getComponent().getClassName());
        // The chooser's service button must pass Choose.service under the Extra.CHOOSE name, which
        // ReserveServiceActivity reads to pick its flow.
        assertEquals(Choose.service, intent.getSerializableExtra(Extra.CHOOSE.name()));
        TestUtil.waitFor(() -> chooser(activity) == null);
        assertTrue(current(activity) instanceof HomeFragment);
    }

    @Test
    public void chooserClosesAndRepeatNeedsAUser() {
        HomeActivity activity = start();
        tap(activity, R.id.action_services);
        activity.findViewById(R.id.btn_entry).performClick();
        TestUtil.waitFor(() -> chooser(activity) != null);

        activity.findViewById(R.id.btn_repeat).performClick();
        // Repeat without a stored user only shows error_repeat_appointment_1 and starts nothing.
        TestUtil.waitForToast(activity.getString(R.string.error_repeat_appointment_1));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btn_close).performClick();
        TestUtil.waitFor(() -> chooser(activity) == null);
        assertTrue(current(activity) instanceof HomeFragment);
    }

    /**
     * Writes a user with only a name through DataRepository and blocks until the insert callback
     * runs.
     */
    public static void storeUser(String name) {
        // Creates the database singleton with the application context before
        // DataRepository.getInstance(), which is called here without any context.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        UserInfo userInfo = new UserInfo();
        userInfo.setName(name);
        // A one-element array lets the lambda flip the flag, since a captured local must be
        // effectively final.
        boolean[] done = {false};
        DataRepository.getInstance().insertAllUserDataSignIn(userInfo, o -> done[0] = true);
        TestUtil.waitFor(() -> done[0]);
    }

    /**
     * Builds and fully sets up a HomeActivity, then waits until some fragment is attached to
     * R.id.container. Callers can then assert on current() without racing the first transaction.
     */
    public static HomeActivity start() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestUtil.waitFor(() -> current(activity) != null);
        return activity;
    }

    public static void tap(HomeActivity activity, int item) {
        activity.findViewById(item).performClick();
        // Waiting for isResumed, not just presence, makes sure the new fragment's views exist
        // before the caller looks them up by id.
        TestUtil.waitFor(() -> current(activity) != null && current(activity).isResumed());
    }

    /**
     * Waits for the latest dialog to be showing, then clicks the list row at position. Both the
     * position and the id argument are set to position, and the row view is null.
     */
    public static void pickInDialog(int position) {
        TestUtil.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, position, position);
        // A condition that already holds passes the call through TestUtil.waitFor once before the
        // caller checks for the result of the click.
        TestUtil.waitFor(() -> true);
    }

    public static int pixel(ImageView view) {
        // Assumes the drawable is a BitmapDrawable; any other type throws ClassCastException here.
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0);
    }

    public static Fragment current(HomeActivity activity) {
        // The fragment currently in the activity's main container, or null before the first
        // transaction.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The album is placed over android.R.id.content rather than R.id.container. This returns it
     * only while it is the fragment there, else null.
     */
    public static AlbumFragment album(HomeActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return fragment instanceof AlbumFragment ? (AlbumFragment) fragment : null;
    }

    /**
     * Same lookup as album() for the booking-type chooser; null once it has been removed.
     */
    public static TypeOfServiceEntryFragment chooser(HomeActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        return fragment instanceof TypeOfServiceEntryFragment ? (TypeOfServiceEntryFragment) fragment : null;
    }
}
