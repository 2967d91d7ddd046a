/*
 * Robolectric tests for CartActivity and the cart's storage. Each test starts from two stored
 * dishes whose totals are written into Prefrences by hand, then either opens the activity or calls
 * StorageManagement directly. Whether checkout reports payment is set by flipping a private static
 * field on Checkout through reflection, and it is reset after every test. Tests that post an order
 * wait with AppHarness.await, because the server's answers come back on the main looper.
 */
package com.nortalor.nortalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.nortalor.nortalor.Utils.Prefrences;
import com.nortalor.nortalor.Utils.StorageManagement;
import com.nortalor.nortalor.Views.CartActivity;
import com.nortalor.nortalor.Views.LoginActivity;
import com.nortalor.nortalor.Views.MainActivity;
import com.nortalor.nortalor.Views.PaymentResponse;
import com.razorpay.Checkout;
import com.razorpay.Razorbar;
import com.rollbar.android.Rollbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CartTest extends AppHarness {

    private Context app;
    private StorageManagement cart;

    @Before
    public void fillCart() {
        app = RuntimeEnvironment.getApplication();
        cart = new StorageManagement(app);
        // The totals set below match these two rows: 2 × 120.0 + 1 × 180.0 = 420.0, and 2 + 1 = 3
        // items.
        cart.insertMenuItem("Paneer Butter Masala", "101", "120.0", 2, 1);
        cart.insertMenuItem("Chicken Biryani", "102", "180.0", 1, 1);
        // The totals are kept in Prefrences, not in the table, so they must be written separately
        // for the cart screen to show them.
        Prefrences.setTotalAmount(app, "420.0");
        Prefrences.setTotalQuantity(app, "3");
    }

    @After
    public void unpay() throws Exception {
        // Runs after every test, pass or fail, because the field is static and would otherwise
        // leave later tests paid.
        setPaid(false);
    }

    /** The payment stand-in answers unpaid; only this test code makes it answer paid. */
    private static void setPaid(boolean paid) throws Exception {
        // The field is looked up by name, so renaming it in Checkout makes this throw
        // NoSuchFieldException; the null target in set works because the field is static.
        Field field = Checkout.class.getDeclaredField("paid");
        field.setAccessible(true);
        field.set(null, paid);
    }

    private CartActivity open() {
        // setup() takes the activity through create, start, resume and visible, so any dialog it
        // opens on start already exists when this returns.
        return Robolectric.buildActivity(CartActivity.class).setup().get();
    }

    private void signUp() {
        // Stores a user with a name, a phone and source "server", the kind that a completed
        // sign-up leaves, which the order tests need.
        cart.createTempUser("Asha", "asha@example.com", "server", "7", "9876543210");
    }

    @Test
    public void raisingTheDatabaseVersionMakesBothTablesAfresh() {
        signUp();
        // Calling onUpgrade by hand with the next version rebuilds the tables; afterwards there
        // are no menu rows and getTempUserID answers "0".
        cart.onUpgrade(cart.getWritableDatabase(), StorageManagement.DATABASE_VERSION, StorageManagement.DATABASE_VERSION + 1);
        assertEquals(0, cart.numberOfRows());
        assertEquals("0", cart.getTempUserID());
    }

    @Test
    public void theAddressDialogRefusesABlankAddressAndAShortPinCode() {
        Prefrences.setAddress(app, "12 MG Road");
        // Opening the cart shows the address dialog at once, prefilled with the address stored in
        // Prefrences.
        open();
        Dialog address = dialog();
        EditText street = address.findViewById(R.id.address);
        EditText pin = address.findViewById(R.id.pincode);
        assertEquals("12 MG Road", street.getText().toString());

        // An address of only spaces counts as blank.
        street.setText("  ");
        address.findViewById(R.id.confirmAddress).performClick();
        assertEquals("Address cannot be blank", ShadowToast.getTextOfLatestToast());
        street.setText("4 Church Street");
        // Five digits are refused; only with six (560001) does the dialog close and save both the
        // address and the pin code.
        pin.setText("56001");
        address.findViewById(R.id.confirmAddress).performClick();
        assertEquals("Sorry, this doesn't look like a valid pin code", ShadowToast.getTextOfLatestToast());
        assertTrue(address.isShowing());

        pin.setText("560001");
        address.findViewById(R.id.confirmAddress).performClick();
        assertFalse(address.isShowing());
        assertEquals("4 Church Street", Prefrences.getAddress(app));
        assertEquals("560001", Prefrences.getPincode(app));
    }

    @Test
    public void theCartShowsTheStoredRowsAndTotalsAndGoesUp() {
        CartActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.cartList);
        // Measure and layout give the RecyclerView a size so it binds view holders; without them
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 holds the second row inserted, so rows show in insertion order.
        TextView title = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.menu_title);
        assertEquals("Chicken Biryani", title.getText().toString());
        assertEquals("3", text(activity, R.id.quantity));
        // The stored total "420.0" is shown with the prefix "Rs. ".
        assertEquals("Rs. 420.0", text(activity, R.id.totalAmount));

        // android.R.id.home is the action bar's up button; it finishes the cart instead of
        // starting another screen.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void orderingWithoutASignedUpUserOpensLogin() {
        // A "google" user with a blank name and phone, as LoginActivity stores it, is not enough
        // to order; checkout sends it to login.
        cart.createTempUser("", "asha@example.com", "google", "g-1", "");
        CartActivity activity = open();
        activity.findViewById(R.id.checkout).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnpaidOrderIsPostedAndLeavesTheCartAsItWas() throws Exception {
        signUp();
        CartActivity activity = open();
        activity.findViewById(R.id.checkout).performClick();
        // The order id appearing in Prefrences shows the server has answered; the idle that
        // follows runs any work queued after that before the checks.
        await(() -> !Prefrences.getOrderId(app).isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // An unpaid order starts no next screen and leaves the rows and totals as they were, so
        // the user can try again.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(2, cart.numberOfRows());
        assertEquals("420.0", Prefrences.getTotalAmount(app));
        assertEquals("3", Prefrences.getTotalQuantity(app));
    }

    @Test
    public void aPaidOrderClearsTheCartIsConfirmedAndShowsItsIdThenGoesHome() throws Exception {
        // Set before the cart opens, so checkout sees the order as paid.
        setPaid(true);
        signUp();
        CartActivity activity = open();
        activity.findViewById(R.id.checkout).performClick();
        Intent[] result = new Intent[1];
        // The one-slot array lets the lambda hand the started intent back out to the test.
        await(() -> (result[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(PaymentResponse.class.getName(), result[0].getComponent().getClassName());
        assertEquals(0, cart.numberOfRows());
        assertEquals("0", Prefrences.getTotalAmount(app));
        assertEquals("0", Prefrences.getTotalQuantity(app));

        // Building PaymentResponse from the captured intent opens it with the same extras the cart
        // sent.
        PaymentResponse response = Robolectric.buildActivity(PaymentResponse.class, result[0]).setup().get();
        String orderId = Prefrences.getOrderId(app);
        assertFalse(orderId.isEmpty());
        assertEquals(orderId, text(response, R.id.txnid));
        response.findViewById(R.id.home).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(response).getNextStartedActivity().getComponent().getClassName());
        assertTrue(response.isFinishing());
    }

    @Test
    public void aRazorbarReportTracksErrorLogged() {
        // Razorbar needs a context and Rollbar an endpoint on the local server before report is
        // called; the event is then looked for as text under the "Segment" log tag.
        Razorbar.setContext(app);
        Rollbar.setEndpoint(System.getProperty("kitchin.base") + "/rollbar/");
        Razorbar.report(new IllegalStateException("checkout broke"), "error", "checkout broke");
        assertTrue(ShadowLog.getLogsForTag("Segment").stream()
                .anyMatch(log -> log.msg.startsWith("Error Logged") && log.msg.contains("error_message=checkout broke")));
    }
}
