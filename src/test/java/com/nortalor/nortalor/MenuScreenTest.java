/*
 * Robolectric tests of the menu screen: MainActivity with its NearItems fragment, run against the
 * local server from AppHarness. Each test starts the activity and waits for the locality picker,
 * which opens once the server's localities arrive. Most tests then pick a locality by position and
 * wait for the swipe-refresh spinner to stop, which marks the menu as loaded. Helpers read cards
 * from the RecyclerView, the stored cart quantity from StorageManagement and the fragment by its
 * id, so each test can compare what the screen shows with what is stored.
 */
package com.nortalor.nortalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.nortalor.nortalor.Utils.Prefrences;
import com.nortalor.nortalor.Utils.StorageManagement;
import com.nortalor.nortalor.Views.CartActivity;
import com.nortalor.nortalor.Views.MainActivity;
import com.nortalor.nortalor.Views.NearItems;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest extends AppHarness {

    private MainActivity activity;

    private void start() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The picker is the first dialog; once it is showing, the localities request has come
        // back.
        await(() -> dialog() != null && dialog().isShowing());
    }

    private void pick(int position) throws InterruptedException {
        // Positions follow the server's order, 0 Koramangala, 1 Indiranagar and 2 Whitefield, as
        // the first test checks.
        Dialog picker = dialog();
        ((Spinner) picker.findViewById(R.id.locality)).setSelection(position);
        picker.findViewById(R.id.setlocal).performClick();
        awaitMenu();
    }

    private void awaitMenu() throws InterruptedException {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        // The spinner stops both after a loaded menu and after the error toast, so this wait
        // serves both cases.
        await(() -> !swipe.isRefreshing());
    }

    private View card(int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.cardList);
        // View holders appear only after layout has run on the looper, so this waits instead of
        // reading at once.
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private int storedQuantity(int menuId) {
        Cursor row = new StorageManagement(activity).getMenuItem(menuId);
        // A missing row means none of that dish is in the cart and is reported as 0; rows are
        // looked up by the dish's menu id.
        return row.moveToFirst() ? row.getInt(row.getColumnIndex("quantity")) : 0;
    }

    private NearItems fragment() {
        // The fragment is found by its id in the support fragment manager, not created here.
        return (NearItems) activity.getSupportFragmentManager().findFragmentById(R.id.near_items);
    }

    @Test
    public void startSpinsTheLoaderAndOpensThePickerWithTheServersLocalities() throws Exception {
        start();
        assertNotNull(activity.getSupportActionBar());
        // A running animation on loader1 is how the test sees that the loader is spinning.
        assertNotNull(activity.findViewById(R.id.loader1).getAnimation());
        Spinner localities = dialog().findViewById(R.id.locality);
        assertEquals(3, localities.getCount());
        assertEquals("Koramangala", localities.getItemAtPosition(0));
        assertEquals("Whitefield", localities.getItemAtPosition(2));
    }

    @Test
    public void choosingALocalityShowsItsZonesMenu() throws Exception {
        start();
        pick(1);
        assertEquals("Indiranagar", activity.getSupportActionBar().getSubtitle());
        assertEquals("Indiranagar", Prefrences.getLocation(activity));
        assertEquals("IND", Prefrences.getZone(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.loader1).getVisibility());
        // Hiding the loader also clears its animation, so both GONE and a null animation are
        // checked.
        assertNull(activity.findViewById(R.id.loader1).getAnimation());
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.cardList)).getAdapter().getItemCount());
        View dosa = card(0);
        assertEquals("Masala Dosa", text(dosa, R.id.menu_title));
        assertEquals("Lakshmi Iyer", text(dosa, R.id.chef_name));
        assertEquals("60", text(dosa, R.id.menu_price));
        // menu_quantity is the stock left and qnty_added is how many this user has added; the next
        // test moves them in opposite directions.
        assertEquals("5", text(dosa, R.id.menu_quantity));
        assertEquals("0", text(dosa, R.id.qnty_added));
        // The empty-menu text is blank when the zone has dishes.
        assertEquals("", text(activity, R.id.noitemstxt));
    }

    @Test
    public void aZoneWithNoDishesShowsOutOfStock() throws Exception {
        start();
        pick(2);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.cardList)).getAdapter().getItemCount());
        // A zone with no dishes leaves the list empty and sets the text shown in its place.
        assertTrue(text(activity, R.id.noitemstxt).startsWith("Out of Stock!"));
    }

    @Test
    public void refreshingBeforeAnyLocalityGetsTheServersErrorToast() throws Exception {
        start();
        fragment().onRefresh();
        awaitMenu();
        // With no locality chosen, the server answers with an error, which shows as this toast.
        assertEquals("Error Occured. Please Try Again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addsAndRemovesMoveTheCountsTotalsAndStoredRowsWithinStock() throws Exception {
        start();
        pick(0);
        View paneer = card(0);
        // Four taps on a dish with stock 3: the fourth is refused, so added stops at 3 and stock
        // at 0, and the stored row holds 3.
        for (int i = 0; i < 4; i++) {
            paneer.findViewById(R.id.addQty).performClick();
        }
        assertEquals("3", text(paneer, R.id.qnty_added));
        assertEquals("0", text(paneer, R.id.menu_quantity));
        assertEquals("3", text(activity, R.id.total_qty));
        assertEquals(3, storedQuantity(101));

        // One of the second dish, then one paneer removed, leaves 2 paneer + 1 other = 3 items,
        // the total quantity checked once the cart button is pressed.
        card(1).findViewById(R.id.addQty).performClick();
        paneer.findViewById(R.id.removeQty).performClick();
        assertEquals("2", text(paneer, R.id.qnty_added));
        assertEquals("1", text(paneer, R.id.menu_quantity));
        assertEquals(2, storedQuantity(101));

        activity.findViewById(R.id.cart).performClick();
        assertEquals("420.0", Prefrences.getTotalAmount(activity));
        assertEquals("3", Prefrences.getTotalQuantity(activity));
        assertEquals(CartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The third removal brings added to 0 and stock back to 3; the paneer row is deleted,
        // leaving only the second dish's row.
        for (int i = 0; i < 3; i++) {
            paneer.findViewById(R.id.removeQty).performClick();
        }
        assertEquals("0", text(paneer, R.id.qnty_added));
        assertEquals("3", text(paneer, R.id.menu_quantity));
        assertEquals("1", text(activity, R.id.total_qty));
        assertEquals(1, new StorageManagement(activity).numberOfRows());
    }

    @Test
    public void theCartButtonWithNothingOrderedOnlyToasts() throws Exception {
        start();
        pick(0);
        activity.findViewById(R.id.cart).performClick();
        assertEquals("Please add items to cart", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void changingLocalityWithDishesOrderedAsksFirst() throws Exception {
        start();
        pick(0);
        card(0).findViewById(R.id.addQty).performClick();

        // With dishes in the cart, the locality action opens a confirm dialog first; cancel keeps
        // the cart as it was.
        shadowOf(activity).clickMenuItem(R.id.action_locality);
        Dialog confirm = dialog();
        confirm.findViewById(R.id.cancel).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("1", text(activity, R.id.total_qty));

        shadowOf(activity).clickMenuItem(R.id.action_locality);
        // Reload empties the cart and the stored rows, then opens the locality picker.
        dialog().findViewById(R.id.reload).performClick();
        assertEquals("0", text(activity, R.id.total_qty));
        assertEquals(0, new StorageManagement(activity).numberOfRows());
        assertNotNull(dialog().findViewById(R.id.locality));
        assertTrue(dialog().isShowing());
    }

    @Test
    public void pullingToRefreshWithDishesOrderedClearsTheCartOnReload() throws Exception {
        start();
        pick(0);
        card(0).findViewById(R.id.addQty).performClick();

        // Called directly, as a pull would call it; with dishes in the cart, it asks through the
        // same reload dialog before reloading.
        fragment().onRefresh();
        assertNotNull(dialog().findViewById(R.id.reload));
        dialog().findViewById(R.id.reload).performClick();
        awaitMenu();
        assertEquals("0", text(activity, R.id.total_qty));
        assertEquals(0, new StorageManagement(activity).numberOfRows());
        // The stock on the card is back at 3 because the menu was loaded again after the cart was
        // cleared.
        assertEquals("3", text(card(0), R.id.menu_quantity));
    }

    @Test
    public void localitiesArrivingAfterTheMenuIsGoneAreDropped() throws Exception {
        start();
        NearItems items = fragment();
        // Starts a second localities request, then removes the fragment before the answer can
        // arrive.
        items.getLocalities();
        activity.getSupportFragmentManager().beginTransaction().remove(items).commitNow();
        // Idling in 20 ms steps for about a second lets the answer arrive and its callback run;
        // only the picker from start() may have been shown.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
