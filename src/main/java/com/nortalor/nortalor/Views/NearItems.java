/*
 * Shows the menu for a chosen locality and keeps a running cart total. When the view is created it
 * fetches localities into the parallel areas and zones lists, then opens the locality picker.
 * Choosing a locality stores location and zone in Prefrences, sets currentzone and fetches that
 * zone's menu into result, which prepareMenuItems binds to a fresh adapter. Row add and remove
 * buttons move one unit between available and ordered quantity, updating the row views, result,
 * totalPrice, the totalQty text and the stored cart together. Checkout copies the totals into
 * Prefrences and opens CartActivity; refreshing or changing locality with a non-empty cart first
 * asks before resetting.
 */
package com.nortalor.nortalor.Views;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.greenfrvr.rubberloader.RubberLoaderView;
import com.nortalor.nortalor.Adapters.MenuListAdapter;
import com.nortalor.nortalor.ConnectionAPI.KitchinClient;
import com.nortalor.nortalor.DataModel.Location;
import com.nortalor.nortalor.DataModel.MenuInfo;
import com.nortalor.nortalor.R;
import com.nortalor.nortalor.Utils.ConnectionDetector;
import com.nortalor.nortalor.Utils.Prefrences;
import com.nortalor.nortalor.Utils.StorageManagement;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for swipe-to-refresh itself, so onRefresh runs on each pull gesture.
 */
public class NearItems extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root view kept across onCreateView calls, so the layout is inflated only once per fragment
     * instance; the lookups below still run each time.
     */
    View itemsView;
    RecyclerView recList;
    MenuListAdapter menuAdapter;
    FloatingActionButton checkout;
    TextView totalQty;
    TextView noitemstxtview;
    StorageManagement sess;
    RubberLoaderView loaderView1;
    private SwipeRefreshLayout swipeRefreshLayout;
    protected Handler handler;
    /**
     * Menu rows for the current zone, replaced on every successful fetch; the click handler
     * indexes it by adapter position, so it must be the same list the adapter holds.
     */
    List<MenuInfo> result;

    /**
     * Filled in the same loop from the locations response, so areas.get(i) is the name shown in
     * the spinner and zones.get(i) is the zone sent with the menu request.
     */
    ArrayList<String> areas = new ArrayList<>();
    ArrayList<String> zones = new ArrayList<>();

    /**
     * Running cart total: each add adds the row price and each remove subtracts it. For example,
     * adding two items at 40.0 and removing one leaves 40.0. It is set back to zero whenever the
     * cart or locality is reset.
     */
    Double totalPrice = 0.00;
    /**
     * Zone passed to the menu request; stays null until a locality is chosen or preselected in the
     * picker.
     */
    String currentzone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the locality action does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (itemsView == null) {
            itemsView = inflater.inflate(R.layout.content_main, container, false);
        }
            loaderView1 = (RubberLoaderView) itemsView.findViewById(R.id.loader1);
            // Spins until the user confirms a locality in the picker, whose button hides it.
            loaderView1.startLoading();
            swipeRefreshLayout = (SwipeRefreshLayout) itemsView.findViewById(R.id.swipe_refresh_layout);
            recList = (RecyclerView) itemsView.findViewById(R.id.cardList);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity().getApplicationContext());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recList.setLayoutManager(llm);

            totalQty = (TextView) itemsView.findViewById(R.id.total_qty);
            noitemstxtview = (TextView) itemsView.findViewById(R.id.noitemstxt);
            noitemstxtview.setText("");
            checkout = (FloatingActionButton) itemsView.findViewById(R.id.cart);
            sess = new StorageManagement(getActivity().getApplicationContext());

            checkout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The totalQty text doubles as the count of ordered units. Integer.valueOf
                    // throws on anything but a plain integer, so every writer sets it from
                    // String.valueOf of an int.
                    int totCq = Integer.valueOf(totalQty.getText().toString());
                    // Both the unit count and the price must be positive to proceed; otherwise
                    // only the toast is shown.
                    if (totCq > 0 && totalPrice > 0.00) {
                        Cursor allitems = sess.getAllItems();
                        if (allitems.moveToFirst()) {
                            do {
                                String name = allitems.getString(allitems.getColumnIndex("name"));
                                String qty = allitems.getString(allitems.getColumnIndex("quantity"));
                                String price = allitems.getString(allitems.getColumnIndex("price"));
                                String menuid = allitems.getString(allitems.getColumnIndex("menu_id"));
                            } while (allitems.moveToNext());
                        }
                        allitems.close();
                        // Totals reach CartActivity through Prefrences, not through intent extras.
                        Prefrences.setTotalAmount(getActivity(), String.valueOf(totalPrice));
                        Prefrences.setTotalQuantity(getActivity(), String.valueOf(totCq));
                        Intent i = new Intent(getActivity(), CartActivity.class);
                        startActivity(i);
                    } else {
                        Toast toast = Toast.makeText(getActivity().getApplicationContext(), "Please add items to cart", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });

        handler = new Handler();
        // Listeners are wired before getLocalities starts, because its success path opens the
        // picker, which triggers the menu fetch.
        swipeRefreshLayout.setOnRefreshListener(this);

        getLocalities();

        return itemsView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.location_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_locality:
                // With units already ordered, the user must confirm a reset first; with an empty
                // cart the picker opens straight away.
                int totRq = Integer.valueOf(totalQty.getText().toString());
                if (totRq>0) {
                    showLocationChangeAlert();
                }else{
                    totalPrice = 0.00;
                    showLocalityPick();
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void showLocalityPick(){
        // Preselects the saved location. indexOf returns -1 when that name is not in areas, for
        // example before localities load or when nothing is saved. The spinner then starts at its
        // first entry and currentzone is left as it was.
        int spinpo = areas.indexOf(Prefrences.getLocation(getActivity()));
        final Dialog LocationPickDialog = new Dialog(getActivity());
        LocationPickDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touching outside does not close the picker, so it stays until the button is pressed.
        LocationPickDialog.setCanceledOnTouchOutside(false);
        LocationPickDialog.setContentView(R.layout.choose_locality);
        LocationPickDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final Spinner localitySpinner = (Spinner) LocationPickDialog.findViewById(R.id.locality);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.row_spn, areas);
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        localitySpinner.setAdapter(adapter);
        if (spinpo>=0) {
            localitySpinner.setSelection(spinpo);
            currentzone = zones.get(spinpo);
        }
        Button setlclbtn = (Button) LocationPickDialog.findViewById(R.id.setlocal);
        setlclbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String selectedLocality = localitySpinner.getSelectedItem().toString();
                // The spinner position indexes zones directly, which holds only because areas and
                // zones are filled in step.
                int selPos = localitySpinner.getSelectedItemPosition();
                ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(selectedLocality);
                LocationPickDialog.dismiss();
                Prefrences.setLocation(getActivity(), selectedLocality);
                Prefrences.setZone(getActivity(), zones.get(selPos));
                currentzone = zones.get(selPos);
                // currentzone must be set before this call, since the request reads it.
                getMenuItems();
                loaderView1.setVisibility(View.GONE);
            }
        });
        LocationPickDialog.show();
    }


    public void showLocationChangeAlert(){
        // Clears any refresh spinner the swipe gesture started, since no fetch runs until the user
        // decides.
        swipeRefreshLayout.setRefreshing(false);
        final Dialog reloadDialog = new Dialog(getActivity());
        reloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reloadDialog.setContentView(R.layout.refresh_alert);
        reloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button canclbtn = (Button) reloadDialog.findViewById(R.id.cancel);
        Button reloadbtn = (Button) reloadDialog.findViewById(R.id.reload);
        canclbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadDialog.dismiss();
            }
        });
        reloadbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadDialog.dismiss();
                // Zeroes the displayed count and price and clears the stored cart before the new
                // locality's menu is loaded.
                totalQty.setText("0");
                totalPrice = 0.00;
                sess.deleteCart();
                showLocalityPick();
            }
        });
        reloadDialog.show();
    }

    public void getLocalities() {
        ConnectionDetector cd = new ConnectionDetector(getActivity().getApplicationContext());
        // With no connection nothing is requested and no message is shown.
        if (cd.isConnectingToInternet()) {
            Call<List<Location>> call = KitchinClient.getKitchinApi().getLocations();
            call.enqueue(new Callback<List<Location>>() {
                @Override
                public void onResponse(Call<List<Location>> call, Response<List<Location>> response) {
                    // The fragment may have left its activity before the answer came.
                    if (getActivity() == null) return;
                    if (response.isSuccessful()) {
                        // Cleared first, so a second run (the view made again) adds no duplicates.
                        areas.clear();
                        zones.clear();
                        for (Location lt : response.body()) {
                            areas.add(lt.getLocation());
                            zones.add(lt.getZone());
                        }
                        showLocalityPick();
                    }else{
                        // On an HTTP error status the picker is never opened, so no locality or
                        // menu is loaded.
                        Toast toast = Toast.makeText(getActivity(), "Error Occured. Please Try Again later.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

                @Override
                public void onFailure(Call<List<Location>> call, Throwable t) {
                    if (getActivity() == null) return;
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                    Log.e("System.out", "Error!", t);

                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // A pull with units in the cart asks to confirm a reset. Otherwise the menu is fetched
        // again at once, since there is nothing to lose.
        int totRq = Integer.valueOf(totalQty.getText().toString());
        if (totRq>0) {
            showReloadAlert();
        }else{
            getMenuItems();
            // Resetting after starting the request is harmless, because the response arrives
            // asynchronously later.
            totalPrice = 0.00;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void showReloadAlert(){
        // The gesture started the refresh spinner; it is stopped while the dialog waits for a
        // choice.
        swipeRefreshLayout.setRefreshing(false);
        final Dialog reloadDialog = new Dialog(getActivity());
        reloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reloadDialog.setContentView(R.layout.refresh_alert);
        reloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button canclbtn = (Button) reloadDialog.findViewById(R.id.cancel);
        Button reloadbtn = (Button) reloadDialog.findViewById(R.id.reload);
        canclbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadDialog.dismiss();
            }
        });
        reloadbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadDialog.dismiss();
                totalQty.setText("0");
                totalPrice = 0.00;
                // Clears the stored cart before reloading, so storage matches the zeroed count and
                // the fresh rows that start at zero ordered.
                sess.deleteCart();
                getMenuItems();
            }
        });
        reloadDialog.show();
    }

    private void getMenuItems(){
        noitemstxtview.setText("");
        // The spinner stays on until prepareMenuItems, the error branch, onFailure or the
        // no-connection path clears it.
        swipeRefreshLayout.setRefreshing(true);
        ConnectionDetector cd = new ConnectionDetector(getActivity().getApplicationContext());
        if (cd.isConnectingToInternet()) {
            Call<List<MenuInfo>> call = KitchinClient.getKitchinApi().prepareMenuItems(currentzone, "getMenu");
            call.enqueue(new Callback<List<MenuInfo>>() {
                @Override
                public void onResponse(Call<List<MenuInfo>> call, Response<List<MenuInfo>> response) {
                    if (getActivity() == null) return;
                    if (response.isSuccessful()) {
                        // Each item is copied with orderQty forced to "0", so a freshly loaded
                        // menu never shows earlier orders.
                        result = new ArrayList<>();
                        for (MenuInfo mi : response.body()) {
                            MenuInfo ci = new MenuInfo();
                            ci.setChefName(mi.getChefName());
                            ci.setMenu_desc(mi.getMenu_desc());
                            ci.setMenuId(mi.getMenuId());
                            ci.setPrice(mi.getPrice());
                            ci.setMenuQty(mi.getMenuQty());
                            ci.setMenu_item_name(mi.getMenu_item_name());
                            ci.setOrderQty("0");
                            ci.setMealType(mi.getMealType());
                            ci.setRegion(mi.getRegion());
                            result.add(ci);
                        }
                        // Binding happens only after the whole list is built, so the adapter never
                        // sees a partial list.
                        prepareMenuItems();
                    }else{
                        swipeRefreshLayout.setRefreshing(false);
                        Toast toast = Toast.makeText(getActivity(), "Error Occured. Please Try Again later.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }

                @Override
                public void onFailure(Call<List<MenuInfo>> call, Throwable t) {
                    if (getActivity() == null) return;
                    swipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), "Network Error", Toast.LENGTH_LONG).show();
                    Log.e("System.out", "Error!", t);

                }
            });
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    public void prepareMenuItems(){
        // A new adapter is created on every load rather than updating the old one.
        menuAdapter = new MenuListAdapter(result, recList);

        recList.setAdapter(menuAdapter);
        // An empty response still binds an empty adapter and then shows the out-of-stock message.
        if (result.size()<1){
            noitemstxtview.setText("Out of Stock!\n\nPlease check back tomorrow from 9:30 AM. Thank you.");
        }else{
            noitemstxtview.setText("");
        }

        menuAdapter.SetOnItemClickListener(new MenuListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int position) {
                // Used only by the default branch; the button branches climb to the row root
                // instead.
                View parentRow = v;
                switch (v.getId()) {
                    case R.id.removeQty:
                        // the row root sits three levels above the pressed button
                        View removeParentRow = (View)v.getParent().getParent().getParent();
                        TextView remAvailQty = (TextView) removeParentRow.findViewById(R.id.menu_quantity);
                        int rMenuqty = Integer.valueOf(remAvailQty.getText().toString());
                        TextView itemorderQty = (TextView) removeParentRow.findViewById(R.id.qnty_added);
                        int crtqty = Integer.valueOf(itemorderQty.getText().toString());

                        TextView remPrice = (TextView) removeParentRow.findViewById(R.id.menu_price);
                        Double rMenuPrice = Double.valueOf(remPrice.getText().toString());
                        int totRq = Integer.valueOf(totalQty.getText().toString());

                        TextView PressedMenuId = (TextView) removeParentRow.findViewById(R.id.menu_id);
                        String MenuId = PressedMenuId.getText().toString();

                        // A remove only acts while something is ordered; at zero the click changes
                        // nothing. Example: ordered 2, available 3 becomes ordered 1, available 4,
                        // and the total drops by one row price.
                        if (crtqty - 1 >= 0) {
                            crtqty--;
                            rMenuqty++;

                            itemorderQty.setText(String.valueOf(crtqty));
                            remAvailQty.setText(String.valueOf(rMenuqty));

                            // Subtracts the price as read from the row's text, the same value the
                            // add branch added.
                            totalPrice = totalPrice - rMenuPrice;
                            totalQty.setText(String.valueOf(totRq - 1));

                            // Keeps result in step with the views, so the list the adapter holds
                            // shows the same counts as the screen.
                            result.get(position).setMenuQty(String.valueOf(rMenuqty));
                            result.get(position).setOrderQty(String.valueOf(crtqty));

                            // At zero the stored row is deleted; otherwise it is updated with the
                            // new count.
                            if (crtqty==0){
                                sess.deleteMenuItem(MenuId);
                            }else {
                                sess.updateMenuItem(MenuId, String.valueOf(rMenuPrice), crtqty);
                            }
                        }
                        break;

                    case R.id.addQty:
                        // Same three-level climb as in the remove branch, to reach the row root
                        // from the pressed button.
                        View addParentRow = (View)v.getParent().getParent().getParent();
                        TextView addAvailQty = (TextView) addParentRow.findViewById(R.id.menu_quantity);
                        int aMenuqty = Integer.valueOf(addAvailQty.getText().toString());

                        TextView addPrice = (TextView) addParentRow.findViewById(R.id.menu_price);
                        Double aMenuPrice = Double.valueOf(addPrice.getText().toString());

                        TextView MId = (TextView) addParentRow.findViewById(R.id.menu_id);
                        String menid = MId.getText().toString();

                        TextView menuTitle = (TextView) addParentRow.findViewById(R.id.menu_title);
                        String menuName = menuTitle.getText().toString();

                        TextView itemAddQty = (TextView) addParentRow.findViewById(R.id.qnty_added);
                        int AddIqty = Integer.valueOf(itemAddQty.getText().toString());
                        int totAq = Integer.valueOf(totalQty.getText().toString());

                        // Adds only while stock remains. Example: with 3 available, three clicks
                        // give ordered 1, 2, 3 and available 2, 1, 0; later clicks change nothing.
                        if (aMenuqty>0){
                            AddIqty++;
                            aMenuqty--;

                            itemAddQty.setText(String.valueOf(AddIqty));
                            addAvailQty.setText(String.valueOf(aMenuqty));

                            totalPrice = totalPrice + aMenuPrice;
                            totalQty.setText(String.valueOf(totAq+1));
                            result.get(position).setMenuQty(String.valueOf(aMenuqty));
                            result.get(position).setOrderQty(String.valueOf(AddIqty));
                            // The first unit of an item inserts a stored cart row and later units
                            // update it, so after a full reset the next add must insert again.
                            if (AddIqty==1){
                                sess.insertMenuItem(menuName,menid, String.valueOf(aMenuPrice),AddIqty,1);
                            }else{
                                sess.updateMenuItem(menid,String.valueOf(aMenuPrice),AddIqty);
                            }
                        }

                        break;

                    default:
                        TextView clickedMenuId = (TextView) parentRow.findViewById(R.id.menu_id);
                        String mid = clickedMenuId.getText().toString();
                        break;
                }

            }
        });

        // Ends the refresh started in getMenuItems once the list is bound.
        swipeRefreshLayout.setRefreshing(false);

    }

}
