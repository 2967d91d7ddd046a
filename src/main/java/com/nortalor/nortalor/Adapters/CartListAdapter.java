/*
 * Shows a list of CartInfo entries in a RecyclerView, where a null entry stands for a loading row
 * with a spinning progress bar and any other entry becomes a cart card with id, price, title and
 * quantity. getItemViewType picks the row kind from whether the entry is null, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder fills it by holder class. The
 * adapter keeps the caller's list by reference, so edits to that list reach the rows once the
 * caller notifies the adapter.
 */
package com.nortalor.nortalor.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortalor.nortalor.DataModel.CartInfo;
import com.nortalor.nortalor.R;

import java.util.List;

public class CartListAdapter extends RecyclerView.Adapter {

    /**
     * Row kind codes returned by getItemViewType and compared in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private Context context;
    private List<CartInfo> cartList;

    /**
     * The list is stored as given, not copied, and must not be null because getItemCount calls
     * size on it.
     */
    public CartListAdapter(List<CartInfo> cartItems, RecyclerView recyclerView) {
        cartList = cartItems;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry means a loading row; for example the list [a, b, null] yields types 1, 1,
        // 0, so only the last row shows the progress bar.
        return cartList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return cartList.size();
    }

    /**
     * Holder for loading rows; the progress_item layout must contain a progressBar1 view.
     */
    public static class MenuItemProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public MenuItemProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    public class MenuItemViewHolder extends RecyclerView.ViewHolder {
        protected TextView menuid;
        protected TextView menutitle;
        protected TextView qnty_added;
        protected TextView menuPrice;

        public MenuItemViewHolder(View v) {
            super(v);
            menuid = (TextView) v.findViewById(R.id.menu_id);
            menuPrice = (TextView) v.findViewById(R.id.menu_price);
            menutitle = (TextView) v.findViewById(R.id.menu_title);
            qnty_added = (TextView) v.findViewById(R.id.qnty_added);
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class; a MenuItemViewHolder is only built for VIEW_ITEM, that
        // is non-null entries, so ci is not null here.
        if (holder instanceof MenuItemViewHolder) {
            CartInfo ci = cartList.get(position);
            ((MenuItemViewHolder) holder).menuid.setText(ci.getMenuId());
            ((MenuItemViewHolder) holder).menuPrice.setText(ci.getPrice());
            ((MenuItemViewHolder) holder).menutitle.setText(ci.getMenu_item_name());
            ((MenuItemViewHolder) holder).qnty_added.setText(ci.getOrderQty());
        } else {
            ((MenuItemProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder vh;
        context = viewGroup.getContext();
        if (viewType == VIEW_ITEM) {

            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed so the card's layout params are resolved against it.
            View itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.cart_list_card, viewGroup, false);
            vh = new MenuItemViewHolder(itemView);
        } else {

            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_item, viewGroup, false);
            vh = new MenuItemProgressViewHolder(v);
        }
        return vh;
    }

}
