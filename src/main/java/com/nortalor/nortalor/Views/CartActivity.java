/*
 * Builds the shopping-cart screen and carries it through ordering and payment. onCreate first
 * shows a blocking address dialog, then fills a list from the locally stored cart rows and the
 * stored totals. The checkout button leads to postOrder, whose server reply starts the Razorpay
 * payment in startPayment. A successful payment comes back through onPaymentSuccess, which clears
 * the cart and calls ConfirmOrder, which then opens the payment result screen. The comma-joined
 * item, quantity and menu-id strings built by getCart are shared state that startPayment later
 * places in the payment notes.
 */
package com.nortalor.nortalor.Views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nortalor.nortalor.Adapters.CartListAdapter;
import com.nortalor.nortalor.ConnectionAPI.KitchinClient;
import com.nortalor.nortalor.DataModel.CartInfo;
import com.nortalor.nortalor.DataModel.ConfirmOrderId;
import com.nortalor.nortalor.DataModel.OrderId;
import com.nortalor.nortalor.R;
import com.nortalor.nortalor.Utils.Prefrences;
import com.nortalor.nortalor.Utils.StorageManagement;
import com.razorpay.Checkout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class CartActivity extends AppCompatActivity {

    CartListAdapter cartAdapter;
    RecyclerView recList;
    /**
     * Comma-joined summaries of the cart rows, appended to by getCart and read by startPayment;
     * they must be reset before each getCart run or values would repeat.
     */
    String quantity,menuItems,menuIds;
    StorageManagement sess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cart);

        // Reset here because getCart only appends; a recreated activity starts again from empty
        // strings.
        quantity = "";
        menuItems = "";
        menuIds = "";
        sess = new StorageManagement(getApplicationContext());

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The dialog is shown before the cart loads, so the user sees it on top of the list and
        // must confirm an address before going further.
        showAddressAlert();

        recList = (RecyclerView) findViewById(R.id.cartList);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recList.setLayoutManager(llm);

        final Button checkout = (Button)findViewById(R.id.checkout);
        TextView total = (TextView)findViewById(R.id.totalAmount);
        // This local TextView hides the quantity field; the field still holds the comma-joined
        // quantities built by getCart.
        TextView quantity = (TextView)findViewById(R.id.quantity);
        quantity.setText(Prefrences.getTotalQuantity(CartActivity.this));
        total.setText(getResources().getString(R.string.Rs)+" "+ Prefrences.getTotalAmount(CartActivity.this));
        checkout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String usrNm ="";
                String usrEml = "";
                String usrSrc ="";
                String UsrId ="";
                String UsrPh ="";
                // If the temp user table has several rows, the loop keeps overwriting, so only the
                // last row's values count.
                Cursor tempusr = sess.getTempUser();
                if (tempusr.moveToFirst()) {
                    do {
                        usrNm = tempusr.getString(tempusr.getColumnIndex("fullname"));
                        usrEml = tempusr.getString(tempusr.getColumnIndex("usereml"));
                        usrSrc = tempusr.getString(tempusr.getColumnIndex("source"));
                        UsrId = tempusr.getString(tempusr.getColumnIndex("srcid"));
                        UsrPh = tempusr.getString(tempusr.getColumnIndex("phone"));
                    } while (tempusr.moveToNext());
                }
                tempusr.close();

                // Ordering needs a server-sourced user with name, email, id and phone all
                // non-empty; anything else, including an empty table, sends the user to
                // LoginActivity instead.
                if(usrSrc.equals("server") && !usrNm.equals("") && !usrEml.equals("") && !UsrId.equals("") && !UsrPh.equals("")) {
                    // The stored total amount and quantity go to the server; the reply's order id
                    // then drives startPayment.
                    postOrder(UsrId, Prefrences.getTotalAmount(CartActivity.this), Prefrences.getTotalQuantity(CartActivity.this));
                }
                else
                {
                    Intent i = new Intent(CartActivity.this, LoginActivity.class);
                    startActivity(i);
                }
            }
        });
        getCart();
    }

    public void showAddressAlert()
    {
        // Not cancelable by back press or by touching outside, so the only way to dismiss it is a
        // confirm that passes validation.
        final Dialog addressDialog = new Dialog(this);
        addressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addressDialog.setCanceledOnTouchOutside(false);
        addressDialog.setCancelable(false);
        addressDialog.setContentView(R.layout.address_dialog);
        addressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final EditText address = (EditText)addressDialog.findViewById(R.id.address);
        final EditText pinCode = (EditText)addressDialog.findViewById(R.id.pincode);

        // Fields start out from the saved address and pin code so a returning user only has to
        // confirm them.
        if(address.getText().toString().isEmpty()) {
            address.setText(Prefrences.getAddress(CartActivity.this));
        }
        if(pinCode.getText().toString().isEmpty()) {
            pinCode.setText(Prefrences.getPincode(CartActivity.this));
        }

        Button confirmBtn = (Button)addressDialog.findViewById(R.id.confirmAddress);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String addres = address.getText().toString();
                String pincod = pinCode.getText().toString();
                // Blank or whitespace-only addresses are rejected, and the pin code check runs
                // only after the address passes.
                boolean validAddress = validateForNull(addres);
                if(!validAddress)
                {
                    Toast toast= Toast.makeText(getApplicationContext(),
                            "Address cannot be blank", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                else if(pincod.trim().length()<6) {
                    Toast toast= Toast.makeText(getApplicationContext(),
                            "Sorry, this doesn't look like a valid pin code", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                else {
                    // Saved values are read back by startPayment as the address and pin code in
                    // the payment notes.
                    Prefrences.setAddress(CartActivity.this, addres);
                    Prefrences.setPinCode(CartActivity.this, pincod);
                    addressDialog.dismiss();
                }
                }
        });

        addressDialog.show();
    }
    /**
     * Builds one CartInfo per stored cart row for the adapter while appending each name, quantity
     * and menu id to the shared strings.
     */
    private void getCart()
    {
        ArrayList<CartInfo> result = new ArrayList<CartInfo>();
        Cursor allitems = sess.getAllItems();
        if (allitems != null && (allitems.moveToFirst())) {
            do {
                CartInfo ci = new CartInfo();
                String nm = allitems.getString(allitems.getColumnIndex("name"));
                // Each value is prefixed with ", ", so rows "Tea" and "Bun" give menuItems ", Tea,
                // Bun", with a leading separator.
                menuItems = menuItems+", "+nm;
                ci.setMenu_item_name(nm);
                String qty = allitems.getString(allitems.getColumnIndex("quantity"));
                quantity = quantity + ", "+qty;
                ci.setOrderQty(qty);
                String price = allitems.getString(allitems.getColumnIndex("price"));
                ci.setPrice(price);
                String menu_id = allitems.getString(allitems.getColumnIndex("menu_id"));
                menuIds = menuIds+", "+menu_id;
                ci.setMenuId(menu_id);
                Log.d("Item",":"+nm+"-"+qty+"-"+price+"-"+menu_id);
                result.add(ci);
            } while (allitems.moveToNext());
        }
        // If getAllItems returned null this close would throw; a non-null empty cursor simply
        // leaves the list empty.
        allitems.close();
        cartAdapter = new CartListAdapter(result,recList);
        recList.setAdapter(cartAdapter);
    }

    private void postOrder(String uid, String price, String quantity)
    {

        // "getOrder" is passed as an action string beside the user id, total price and total
        // quantity.
        Call<List<OrderId>> call = KitchinClient.getKitchinApi().postOrder(uid,
                "getOrder",
                price,
                quantity);
        call.enqueue(new retrofit2.Callback<List<OrderId>>() {
            @Override
            public void onResponse(Call<List<OrderId>> call, Response<List<OrderId>> response) {

                // Only the first OrderId in the reply is used; its id is stored so
                // onPaymentSuccess can confirm the same order after the checkout returns.
                Prefrences.setOrderId(CartActivity.this,response.body().get(0).getOrderid());
                startPayment(Prefrences.getTotalAmount(CartActivity.this),response.body().get(0).getOrderid());
            }

            // A failed request is ignored, so the user gets no message and no payment starts.
            @Override
            public void onFailure(Call<List<OrderId>> call, Throwable t) {
            }
        });

    }

    /**
     * Builds the checkout options from the stored user, the shared cart strings and the saved
     * address, then opens the Razorpay checkout on this activity.
     */
    public void startPayment(String amount,String orderId) {

        String usrNm ="";
        String usrEml = "";
        String UsrPh = "";
        Cursor tempusr = sess.getTempUser();
        if (tempusr.moveToFirst()) {
            do {
                usrNm = tempusr.getString(tempusr.getColumnIndex("fullname"));
                usrEml = tempusr.getString(tempusr.getColumnIndex("usereml"));
                UsrPh = tempusr.getString(tempusr.getColumnIndex("phone"));
            } while (tempusr.moveToNext());
        }
        tempusr.close();
        // amount in the smallest currency unit (paise)
        Double price = Double.valueOf(amount)*100;
        int i = price.intValue();
        String totalAmount = String.valueOf(i);
        final Activity activity = this;
        final String your_public_key = "YOUR_RAZORPAY_KEY_ID";
        final String address = Prefrences.getAddress(activity);
        final String pincode = Prefrences.getPincode(activity);

        final Checkout razorpayCheckout = new Checkout();
        razorpayCheckout.setPublicKey(your_public_key);

        try {
            JSONObject options = new JSONObject();
            options.put("description", menuItems);
            options.put("image", "https://images.example/logo.jpg");
            options.put("currency", "INR");
            options.put("amount",totalAmount);
            options.put("name", "Daily Bites");
            JSONObject note = new JSONObject();
            // Notes carry the cart summaries, the server order id and the delivery address along
            // with the payment.
            note.put("MenuIds", menuIds);
            note.put("MenuItems", menuItems);
            note.put("Quantity", quantity);
            note.put("OrderId", orderId);
            note.put("Address", address);
            note.put("PinCode", pincode);
            options.put("notes",note);
            // org.json accepts the unquoted key, so this parses into an object with a single color
            // entry.
            options.put("theme",new JSONObject("{" +
                    "color:  \"#7b5535\" " +
                    "}"));
            // Prefilled contact details come from the last temp user row, just as in the checkout
            // click handler.
            JSONObject prefill = new JSONObject();
            prefill.put("email", usrEml);
            prefill.put("contact", UsrPh);
            prefill.put("name", usrNm);
            options.put("prefill",prefill);
            razorpayCheckout.open(activity, options);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;
        switch (item.getItemId()) {
            // The toolbar up arrow, enabled in onCreate, behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                retValue = true;
                break;
            default:
                retValue = super.onOptionsItemSelected(item);
                break;
        }
        return retValue;
    }


    /**
     * Has no caller in this class; its name and signature match the payment-success callback of
     * the Razorpay checkout opened by startPayment.
     */
    @SuppressWarnings("unused")
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            // The cart and its totals are cleared before confirmation, so they stay empty even if
            // the confirm request fails.
            sess.deleteCart();
            Prefrences.setTotalAmount(CartActivity.this, "0");
            Prefrences.setTotalQuantity(CartActivity.this, "0");
            String orderId = Prefrences.getOrderId(CartActivity.this);
            // The order id saved in postOrder links this payment to the server order; an empty
            // string is sent for the menu items.
            ConfirmOrder(orderId,razorpayPaymentID,"");
        } catch (Exception e) {
            Log.e("com.merchant", e.getMessage(), e);
        }
    }


    /**
     * Payment errors are ignored, which leaves the cart and totals as they were.
     */
    @SuppressWarnings("unused")
    public void onPaymentError(int code, String response){
    }

    private void ConfirmOrder(String orderId, final String transKey, String menuitems)
    {

        // "confirmOrder" names the action; the payment id is sent as the transaction key.
        Call<List<ConfirmOrderId>> call = KitchinClient.getKitchinApi().confirmOrder(orderId,
                "confirmOrder",
                transKey,
                menuitems);
        call.enqueue(new retrofit2.Callback<List<ConfirmOrderId>>() {
            @Override
            public void onResponse(Call<List<ConfirmOrderId>> call, Response<List<ConfirmOrderId>> response) {

                // The result screen opens on any server response, and the payment id is passed to
                // it; a failed request leads nowhere.
                Intent i = new Intent(CartActivity.this, PaymentResponse.class);
                i.putExtra("razorPaymentId", transKey);
                startActivity(i);
            }

            @Override
            public void onFailure(Call<List<ConfirmOrderId>> call, Throwable t) {
            }
        });

    }

    /**
     * Returns true only for a non-null string that still has characters after trimming, so null,
     * "" and "   " all give false.
     */
    private boolean validateForNull(String p_nullMsg){
        boolean m_isValid = false;

        if(p_nullMsg != null) {
            try {
                if (TextUtils.isEmpty(p_nullMsg.toString().trim())) {
                    m_isValid = false;
                } else {
                    m_isValid = true;
                }
            } catch (Throwable p_e) {
                p_e.printStackTrace();
            }
        }
        return m_isValid;
    }
}
