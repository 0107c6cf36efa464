/*
 * Robolectric tests of SignActivity, opened from HomeActivity's entrance buttons. They cover
 * sign-up field checks, sign-in of known and unknown phones, and verification with the code the
 * server issued. The server is started per test, and TestUtil.smsCode reads the code issued for a
 * phone. open() turns the intent HomeActivity recorded into a real SignActivity, and signUp()
 * fills the form and waits for the code screen. verify() enters the code and waits for the
 * activity to finish, and returnTo() delivers its result back to HomeActivity. signIn() chains
 * these three steps and is reused by the profile and booking tests.
 */
package ru.garreza.salons.srez.ui.home.sign;

import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bookingserver.BookingServer;
import ru.garreza.salons.srez.R;
import ru.garreza.salons.srez.TestUtil;
import ru.garreza.salons.srez.database.DataRepository;
import ru.garreza.salons.srez.database.entitys.UserEntity;
import ru.garreza.salons.srez.enums.Extra;
import ru.garreza.salons.srez.ui.home.EntranceFragment;
import ru.garreza.salons.srez.ui.home.HomeActivity;
import ru.garreza.salons.srez.ui.home.HomeActivityTest;
import ru.garreza.salons.srez.ui.home.UserInfoFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    /**
     * A phone different from the one in the profile and booking tests.
     */
    private static final String PHONE = "9001234567";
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
    public void signUpLeadsToTheCodeWithTheSignUpTitle() {
        SignActivity activity = signUp(HomeActivityTest.start(), "Анна", "anna@mail.ru", PHONE);
        assertEquals(activity.getString(R.string.sign_up_title), ((TextView) activity.findViewById(R.id.tv_title)).getText());
    }

    @Test
    public void signInOfARegisteredPhoneLeadsToTheCode() {
        HomeActivity home = HomeActivityTest.start();
        // Signing up first registers the phone. HomeActivity stays on the entrance screen, because
        // the sign-up result is never returned to it.
        signUp(home, "Анна", "anna@mail.ru", PHONE);
        SignActivity activity = open(home, R.id.btn_sign_in);
        assertTrue(current(activity) instanceof SignInFragment);
        ((TextView) activity.findViewById(R.id.etphone)).setText(PHONE);
        activity.findViewById(R.id.btn_post).performClick();
        TestUtil.waitFor(() -> current(activity) instanceof VerifyPinFragment);
        // Sign-in reaches the same code screen as sign-up but with the sing_in_title text.
        assertEquals(activity.getString(R.string.sing_in_title), ((TextView) activity.findViewById(R.id.tv_title)).getText());
    }

    @Test
    public void thePrintedCodeStoresTheUserAndShowsTheProfile() {
        HomeActivity home = HomeActivityTest.start();
        SignActivity activity = signUp(home, "Анна", "anna@mail.ru", PHONE);
        verify(activity, TestUtil.smsCode(PHONE));
        // The user in the result intent and the one read back from DataRepository must share a
        // user key, so the stored record is the one that was returned.
        UserEntity stored = (UserEntity) shadowOf(activity).getResultIntent().getParcelableExtra(Extra.USER.name());
        assertEquals(SignActivity.RESULT_OK, shadowOf(activity).getResultCode());
        UserEntity[] read = {null};
        DataRepository.getInstance().getUserObject(o -> read[0] = (UserEntity) o);
        TestUtil.waitFor(() -> read[0] != null);
        assertEquals("Анна", read[0].getName());
        assertEquals(stored.getUserKey(), read[0].getUserKey());

        // Only after the result is delivered does HomeActivity switch to the profile and show the
        // name in the toolbar.
        returnTo(home, activity);
        CollapsingToolbarLayout toolbar = home.findViewById(R.id.collapsing_toolbar);
        TestUtil.waitFor(() -> "Анна".equals(String.valueOf(toolbar.getTitle())));
    }

    @Test
    public void signUpChecksItsFieldsAndSendsNothing() {
        // The name is left empty, the e-mail has no domain, and the phone has only five digits, so
        // all three fields fail.
        SignActivity activity = open(HomeActivityTest.start(), R.id.btn_sign_up);
        ((TextView) activity.findViewById(R.id.emailTextInputEditText)).setText("anna@");
        ((TextView) activity.findViewById(R.id.etphone)).setText("90012");
        activity.findViewById(R.id.btn_post).performClick();
        TestUtil.waitFor(() -> true);
        assertEquals(activity.getString(R.string.error_empty_name), error(activity, R.id.nameTextInputLayout));
        assertEquals(activity.getString(R.string.error_invalid_email), error(activity, R.id.emailTextInputLayout));
        assertEquals(activity.getString(R.string.error_invalid_phone), error(activity, R.id.phoneTextInputLayout));
        assertTrue(current(activity) instanceof SignUpFragment);
        // No code was issued for the short phone, so the form sent nothing to the server.
        assertEquals(null, TestUtil.smsCode("90012"));
    }

    @Test
    public void signInOfAnUnknownPhoneSaysSo() {
        SignActivity activity = open(HomeActivityTest.start(), R.id.btn_sign_in);
        ((TextView) activity.findViewById(R.id.etphone)).setText(PHONE);
        activity.findViewById(R.id.btn_post).performClick();
        // A phone never signed up is refused with error_autorization and the sign-in form stays.
        TestUtil.waitForToast(activity.getString(R.string.error_autorization));
        assertTrue(current(activity) instanceof SignInFragment);
    }

    @Test
    public void aWrongCodeShowsTheServersMessage() {
        SignActivity activity = signUp(HomeActivityTest.start(), "Анна", "anna@mail.ru", PHONE);
        String code = TestUtil.smsCode(PHONE);
        ((TextView) activity.findViewById(R.id.et_pin)).setText(code.equals("0000") ? "0001" : "0000");
        activity.findViewById(R.id.btn_post).performClick();
        // The expected text is a literal, not a string resource, and the activity must stay open.
        TestUtil.waitForToast("Неверный код");
        assertTrue(!activity.isFinishing());
    }

    /**
     * Signs a new user up through the entrance screen and the printed code; returns on the profile.
     */
    public static void signIn(HomeActivity home, String name, String phone) {
        SignActivity activity = signUp(home, name, "user@mail.ru", phone);
        verify(activity, TestUtil.smsCode(phone));
        returnTo(home, activity);
    }

    static void verify(SignActivity activity, String code) {
        ((TextView) activity.findViewById(R.id.et_pin)).setText(code);
        activity.findViewById(R.id.btn_post).performClick();
        // The activity finishes once the code is accepted, which sets the result that returnTo
        // passes on.
        TestUtil.waitFor(activity::isFinishing);
    }

    static void returnTo(HomeActivity home, SignActivity activity) {
        // Takes the intent HomeActivity started and hands it the SignActivity's result code and
        // intent, as if SignActivity had closed back into it. It consumes that intent from the
        // started-activity queue.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), shadowOf(activity).getResultCode(),
                shadowOf(activity).getResultIntent());
        TestUtil.waitFor(() -> HomeActivityTest.current(home) instanceof UserInfoFragment);
    }

    static SignActivity signUp(HomeActivity home, String name, String email, String phone) {
        SignActivity activity = open(home, R.id.btn_sign_up);
        ((TextView) activity.findViewById(R.id.namelTextInputEditText)).setText(name);
        ((TextView) activity.findViewById(R.id.emailTextInputEditText)).setText(email);
        ((TextView) activity.findViewById(R.id.etphone)).setText(phone);
        activity.findViewById(R.id.btn_post).performClick();
        // Returns once the code screen is shown, meaning the server accepted the form and issued a
        // code.
        TestUtil.waitFor(() -> current(activity) instanceof VerifyPinFragment);
        return activity;
    }

    /** Taps the entrance button and starts the SignActivity it asks for. */
    static SignActivity open(HomeActivity home, int button) {
        // The sign buttons exist only on the entrance fragment, so HomeActivity must not have a
        // user yet.
        assertTrue(HomeActivityTest.current(home) instanceof EntranceFragment);
        home.findViewById(button).performClick();
        // Peeks rather than takes, so the intent stays queued for returnTo to consume later.
        Intent intent = shadowOf(home).peekNextStartedActivity();
        SignActivity activity = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
        TestUtil.waitFor(() -> current(activity) != null);
        return activity;
    }

    static CharSequence error(SignActivity activity, int layout) {
        // The error set on a TextInputLayout, or null when the field passed.
        return ((TextInputLayout) activity.findViewById(layout)).getError();
    }

    static Fragment current(SignActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
