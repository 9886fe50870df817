/*
 * Covers the registration form and the reset password screen. submit() fills the four fields and
 * taps the register button. register() builds a form from an intent, submits matching passwords
 * and polls until the form finishes. The tests check the form's own validation toasts, what a
 * successful registration stores, the service's refusal of an email already registered, and the
 * two ways the reset screen closes.
 */
package com.norledor.liveindia.bihar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norledor.liveindia.bihar.model.ConstantData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * J19 registration, J20 reset password.
 */
public class RegistrationTest extends ServiceTest {

    /** Fills the form and taps Register. */
    static void submit(RegistrationActivity form, String name, String email, String password, String confirm) {
        ((EditText) form.findViewById(R.id.edtName)).setText(name);
        ((EditText) form.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) form.findViewById(R.id.edtPassword)).setText(password);
        ((EditText) form.findViewById(R.id.edtConfirmPassword)).setText(confirm);
        // On this form the register button has the id btnLogin.
        form.findViewById(R.id.btnLogin).performClick();
    }

    /** Registers through the form (started by intent) and waits for it to close. */
    static RegistrationActivity register(Intent intent, String name, String email) throws Exception {
        // The same password in both fields passes the form's length and match checks, so only the
        // service decides the outcome.
        final RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        submit(form, name, email, "secret1", "secret1");
        // The form finishes only after the service has answered, so this polls instead of
        // asserting at once.
        TestSupport.waitFor("the registration", new Callable<Boolean>() {
            public Boolean call() {
                return form.isFinishing();
            }
        });
        return form;
    }

    @Test
    public void badFormsSendNothingAndGoodFormRegisters() throws Exception {
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        // Each row holds name, email, password, confirm and the expected toast, with one fault per
        // row: empty email, email without a dotted domain, a three-character password, and
        // mismatched passwords. The toast texts are matched exactly as the app shows them.
        String[][] bad = {{"Ravi", "", "secret1", "secret1", "Some Field are empty"},
                {"Ravi", "ravi@example", "secret1", "secret1", "Invalid Email Address"},
                {"Ravi", "ravi@example.com", "abc", "abc", "Invalid Password"},
                {"Ravi", "ravi@example.com", "secret1", "secret2", "Password dosen't match"}};
        for (String[] b : bad) {
            submit(form, b[0], b[1], b[2], b[3]);
            assertEquals(b[4], ShadowToast.getTextOfLatestToast());
        }
        // None of the bad rows may close the form.
        assertFalse(form.isFinishing());

        // Had any of those been sent, the service would now hold this address and refuse it.
        form = register(new Intent(), "Ravi", "ravi@example.com");
        // A successful registration returns RESULT_OK to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(form);
        // The id returned by the service is kept in ConstantData.userId and in the "userId"
        // preference, along with the name and mail that were entered.
        assertEquals("101", ConstantData.userId);
        assertEquals("101", prefs.getString("userId", ""));
        assertEquals("Ravi", prefs.getString("name", ""));
        assertEquals("ravi@example.com", prefs.getString("mail", ""));
    }

    @Test
    public void refusedEmailShowsTheServiceMessage() throws Exception {
        // The first registration takes the address. A second form with the same email but a
        // different name and password must get the service's refusal and stay open.
        register(new Intent(), "Ravi", "ravi@example.com");
        final RegistrationActivity again = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        submit(again, "Ravi K", "ravi@example.com", "secret2", "secret2");
        TestSupport.waitFor("the service's message", new Callable<Boolean>() {
            public Boolean call() {
                return "This email is already registered".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertFalse(again.isFinishing());
    }

    @Test
    public void resetPasswordClosesFromButtonAndTitle() {
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // The reset button closes the screen. A fresh screen is then built to check that its
        // custom title closes it as well.
        reset.findViewById(R.id.btnRestPassword).performClick();
        assertTrue(reset.isFinishing());

        reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        TextView title = (TextView) reset.getSupportActionBar().getCustomView();
        assertEquals("Reset Password", title.getText().toString());
        title.performClick();
        assertTrue(reset.isFinishing());
    }
}
