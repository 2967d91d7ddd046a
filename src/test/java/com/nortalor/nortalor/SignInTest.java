/*
 * Robolectric tests of the sign-in path. LoginActivity takes the device's Google account;
 * SignupActivity checks its form and opens VerificationActivity for a result; VerificationActivity
 * accepts only the code that was sent; and SignupActivity then posts the user to the local server.
 * Accounts are added through the shadow AccountManager, the sent code is read back from the
 * "SendOtp" log, and the phone check's result is passed in with receiveResult without running that
 * screen. The server's answers are waited for with AppHarness.await.
 */
package com.nortalor.nortalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.nortalor.nortalor.Utils.StorageManagement;
import com.nortalor.nortalor.Views.CartActivity;
import com.nortalor.nortalor.Views.LoginActivity;
import com.nortalor.nortalor.Views.SignupActivity;
import com.nortalor.nortalor.Views.VerificationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppHarness {

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Sends a form that passes its checks; gives the phone check it opened. */
    private static Intent checkPhone(SignupActivity activity) {
        activity.findViewById(R.id.signupbtn).performClick();
        // The phone check is started for a result with request code 1; getNextStartedActivity
        // returns the same intent, so it is checked as a plain start too.
        ShadowActivity.IntentForResult check = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VerificationActivity.class.getName(), check.intent.getComponent().getClassName());
        assertEquals(1, check.requestCode);
        assertEquals(check.intent, shadowOf(activity).getNextStartedActivity());
        return check.intent;
    }

    private static SignupActivity filledForm(String name) {
        // Fills a name, an email and a 10-digit phone so that every form check passes; the name is
        // a parameter so a test can change it.
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        type(activity, R.id.name, name);
        type(activity, R.id.email, "ravi@example.com");
        type(activity, R.id.phone, "9876543210");
        return activity;
    }

    @Test
    public void signingInWithAnAccountStoresItAndOpensTheFormPrefilled() {
        // The account type must be "com.google", the only type SignInAccount looks up.
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account("asha@example.com", "com.google"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signin).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        Cursor user = new StorageManagement(login).getTempUser();
        // Until the server sign-up finishes, the stored user's source is "google".
        assertEquals("google", user.getString(user.getColumnIndex("source")));
        SignupActivity form = Robolectric.buildActivity(SignupActivity.class, next).setup().get();
        EditText email = form.findViewById(R.id.email);
        assertEquals("asha@example.com", email.getText().toString());
        // The email from the account is filled in and the field is disabled.
        assertFalse(email.isEnabled());
    }

    @Test
    public void signingInWithoutAnAccountOnlyToasts() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.signin).performClick();
        assertEquals("No Google account found on this device", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theFormIsCheckedInOrderThenOpensThePhoneCheck() {
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        // Each row gives the name, the email, the phone and the expected toast. Each row passes
        // the check that the row before it failed and trips the next one, so the checks run name,
        // email, phone blank (a space counts as blank), then phone length.
        String[][] steps = {
                {"", "ravi", "", "Name cannot be blank"},
                {"Ravi", "ravi", "", "Sorry, this doesn't look like a valid email"},
                {"Ravi", "ravi@example.com", " ", "Phone Number cannot be blank"},
                {"Ravi", "ravi@example.com", "98765", "Phone Number should contain 10 numbers"}};
        for (String[] step : steps) {
            type(activity, R.id.name, step[0]);
            type(activity, R.id.email, step[1]);
            type(activity, R.id.phone, step[2]);
            activity.findViewById(R.id.signupbtn).performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
            // No phone check opens while any field is refused.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        type(activity, R.id.phone, "9876543210");
        assertEquals("9876543210", checkPhone(activity).getStringExtra(SignupActivity.INTENT_PHONENUMBER));
    }

    @Test
    public void thePhoneCheckAcceptsOnlyTheCodeSentToThatPhone() {
        Intent intent = new Intent().putExtra(SignupActivity.INTENT_PHONENUMBER, "9876543210");
        VerificationActivity check = Robolectric.buildActivity(VerificationActivity.class, intent).setup().get();
        String sms = ShadowLog.getLogsForTag("SendOtp").get(0).msg;
        // The code is read as the last six characters of the first message logged under "SendOtp".
        String code = sms.substring(sms.length() - 6);
        // The wrong tries are an empty entry and a six-digit code other than the real one; the
        // condition keeps the second one different even when the sent code is 000000.
        for (String wrong : new String[]{"", code.equals("000000") ? "000001" : "000000"}) {
            type(check, R.id.code, wrong);
            check.findViewById(R.id.verify).performClick();
            assertEquals("Wrong code, please try again", ShadowToast.getTextOfLatestToast());
            assertFalse(check.isFinishing());
        }
        type(check, R.id.code, code);
        check.findViewById(R.id.verify).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertTrue(check.isFinishing());
    }

    @Test
    public void aVerifiedFormStoresTheServersUserAndOpensTheCart() throws Exception {
        SignupActivity activity = filledForm("Ravi");
        // receiveResult hands SignupActivity RESULT_OK as if the phone check had passed; the form
        // is then posted and the cart opens once the server answers.
        shadowOf(activity).receiveResult(checkPhone(activity), Activity.RESULT_OK, null);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(CartActivity.class.getName(), next[0].getComponent().getClassName());
        Cursor user = new StorageManagement(activity).getTempUser();
        assertEquals("server", user.getString(user.getColumnIndex("source")));
        assertEquals("Ravi", user.getString(user.getColumnIndex("fullname")));
        // srcid comes from the server's answer, so the test only checks that it is there.
        assertFalse(user.getString(user.getColumnIndex("srcid")).isEmpty());
    }

    @Test
    public void theServersErrorAnswerShowsItsMessage() throws Exception {
        SignupActivity activity = filledForm("Ravi");
        Intent check = checkPhone(activity);
        // The name is blanked after the form passed its checks, so the request goes out without it
        // and the server's own error message comes back.
        type(activity, R.id.name, "");
        shadowOf(activity).receiveResult(check, Activity.RESULT_OK, null);
        await(() -> "Name is missing".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
