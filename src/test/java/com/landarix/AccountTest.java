/*
 * Robolectric tests for account creation and sign-in. They drive SignUpActivity and LoginActivity
 * through their real buttons. Each test checks the latest toast, the next started activity, the
 * stored Prefs and the userprofile map read through FirebaseDatabase.getInstance().getValue. The
 * helpers type into the fields, click, and then idle the main looper so that completion callbacks
 * have run before any assertion.
 */
package com.landarix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.database.FirebaseDatabase;
import com.landarix.utils.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static SignUpActivity signUp(String name, String email, String password) {
        // setup() takes the activity through create, start and resume, so its click listeners are
        // attached before typing.
        SignUpActivity activity = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        type(activity, R.id.edit_text_username, name);
        type(activity, R.id.edit_text_phone_number, "0612345678");
        type(activity, R.id.edit_text_new_email, email);
        type(activity, R.id.edit_text_new_password, password);
        // Clears intents recorded by earlier steps, such as a previous sign-up, so that started()
        // sees only what this click launched.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.findViewById(R.id.emailSignInButton).performClick();
        // The click only starts the request; idling the main looper lets the completion listener
        // run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static LoginActivity signIn(String email, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.edit_text_email, email);
        type(activity, R.id.edit_text_password, password);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        activity.findViewById(R.id.button_sign_in).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Gives the class name of the next launched activity, or null when the screen launched
        // nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signUpWritesTheProfileAndOpensLoginThenSignInOpensHome() {
        SignUpActivity activity = signUp("Amina", "amina@example.com", "secret1");

        assertEquals(activity.getString(R.string.registered_succefull), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(activity));
        // Sign-up also stores the name locally; this is the value the home screen's profile button
        // checks.
        assertEquals("Amina", new Prefs(activity).getName());
        User written = null;
        // Scans every stored profile for the e-mail instead of looking one up by key; written
        // stays null when none matches.
        for (Object value : ((Map<?, ?>) FirebaseDatabase.getInstance().getValue("userprofile")).values()) {
            if ("amina@example.com".equals(((User) value).getEmail())) {
                written = (User) value;
            }
        }
        assertEquals("Amina", written.getUserDisplayName());
        assertEquals("0612345678", written.getPhone());

        // Signs in with the same credentials, so the account created above must still exist at
        // this point.
        LoginActivity login = signIn("amina@example.com", "secret1");
        assertEquals("amina@example.com", new Prefs(login).getEmail());
        assertEquals(MainActivityTabs.class.getName(), started(login));
        // isFinishing confirms that LoginActivity called finish after opening home.
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefusedEachMarkedRequired() {
        SignUpActivity activity = signUp("", "", "");

        assertEquals("Please fill all the fields", ShadowToast.getTextOfLatestToast());
        // The three required fields are each marked, while phone is optional and its error stays
        // null.
        for (int id : new int[]{R.id.edit_text_username, R.id.edit_text_new_email, R.id.edit_text_new_password}) {
            assertEquals("Required.", ((EditText) activity.findViewById(id)).getError().toString());
        }
        assertNull(((EditText) activity.findViewById(R.id.edit_text_phone_number)).getError());
        assertNull(started(activity));
        // Nothing was saved, so the unset name reads back as "".
        assertEquals("", new Prefs(activity).getName());
    }

    @Test
    public void aSecondSignUpWithTheSameEmailFails() {
        signUp("Omar", "omar@example.com", "secret2");
        // Registering the same e-mail a second time must fail and launch nothing.
        SignUpActivity second = signUp("Omar", "omar@example.com", "other");

        assertEquals(second.getString(R.string.registered_failed), ShadowToast.getTextOfLatestToast());
        assertNull(started(second));
    }

    @Test
    public void aWrongPasswordShowsTheFailureAndStays() {
        signUp("Lina", "lina@example.com", "secret3");
        LoginActivity login = signIn("lina@example.com", "wrong");

        assertEquals("Authentication failed.", ShadowToast.getTextOfLatestToast());
        assertNull(started(login));
        assertFalse(login.isFinishing());
        // A failed sign-in leaves the stored e-mail unset.
        assertEquals("", new Prefs(login).getEmail());
    }

    @Test
    public void theLinksSwitchBetweenSignUpAndSignIn() {
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // The emaillogin link on sign-up and the text_view_sign_up link on login each open the
        // other screen.
        signUp.findViewById(R.id.emaillogin).performClick();
        assertEquals(LoginActivity.class.getName(), started(signUp));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.text_view_sign_up).performClick();
        assertEquals(SignUpActivity.class.getName(), started(login));
    }
}
