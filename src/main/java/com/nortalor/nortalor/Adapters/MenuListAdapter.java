/*
 * Shows a list of MenuInfo entries in a RecyclerView, with a null entry turned into a loading row
 * and any other entry into a menu card showing id, description, chef, price, quantity, title,
 * ordered amount, meal type and region. Row kinds are chosen by whether the entry is null,
 * inflated in onCreateViewHolder and filled in onBindViewHolder by holder class. Each menu card
 * forwards clicks on its root view and on its add and remove buttons to one OnItemClickListener
 * registered through SetOnItemClickListener, together with the row's position, so the caller can
 * tell the three apart by the View it receives.
 */
package com.nortalor.nortalor.Adapters;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortalor.nortalor.DataModel.MenuInfo;
import com.nortalor.nortalor.R;

import java.util.List;

public class MenuListAdapter extends RecyclerView.Adapter {

    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Stays null until SetOnItemClickListener is called; while null, clicks on cards and buttons
     * are ignored.
     */
    OnItemClickListener mItemClickListener;
    private Context context;
    private List<MenuInfo> menuList;
    private boolean loading;
    private int lastVisibleItem, totalItemCount;
    private int visibleThreshold = 5;

    /**
     * The list is kept by reference, not copied, and must not be null since getItemCount and
     * getItemViewType read it directly.
     */
    public MenuListAdapter(List<MenuInfo> menuItems, RecyclerView recyclerView) {
        menuList = menuItems;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry yields VIEW_PROG; for example [a, null] gives types 1 and 0, so the second
        // row shows the progress bar.
        return menuList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    /**
     * Works even after holders exist, because onClick reads the field at click time rather than
     * capturing the listener when the holder is built.
     */
    public void SetOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Gets the view that was clicked, which is the card root, addQty or removeQty, plus the row
     * position; comparing the view's id tells which one was pressed.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public static class MenuItemProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public MenuItemProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Inner rather than static so onClick can reach the adapter's mItemClickListener.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        protected TextView menuid;
        protected TextView menudescrip;
        protected TextView menuChef;
        protected TextView menuPrice;
        protected TextView menuQty;
        protected TextView menutitle;
        protected TextView qnty_added;
        protected TextView region;
        protected TextView menuType;
        protected FloatingActionButton addQty;
        protected FloatingActionButton removeQty;

        public MenuItemViewHolder(View v) {
            super(v);
            menuid = (TextView) v.findViewById(R.id.menu_id);
            menudescrip = (TextView) v.findViewById(R.id.menu_descrip);
            menuChef = (TextView) v.findViewById(R.id.chef_name);
            menuPrice = (TextView) v.findViewById(R.id.menu_price);
            menuQty = (TextView) v.findViewById(R.id.menu_quantity);
            menutitle = (TextView) v.findViewById(R.id.menu_title);
            region = (TextView) v.findViewById(R.id.region);
            menuType = (TextView) v.findViewById(R.id.menuType);

            // menu_list_card must contain addQty and removeQty, otherwise the setOnClickListener
            // calls below throw a NullPointerException.
            addQty = (FloatingActionButton) v.findViewById(R.id.addQty);
            removeQty = (FloatingActionButton) v.findViewById(R.id.removeQty);
            qnty_added = (TextView) v.findViewById(R.id.qnty_added);
            // One listener serves three views, so the row, the plus button and the minus button
            // all end up in onClick.
            v.setOnClickListener(this);
            addQty.setOnClickListener(this);
            removeQty.setOnClickListener(this);
        }

        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The position is read when the click happens, not stored at bind time, so it
                // follows the holder when it is reused for another entry.
                mItemClickListener.onItemClick(v, getPosition());
            }
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only non-null entries get a MenuItemViewHolder, so ci is not null here and every getter
        // call has an object to run on.
        if (holder instanceof MenuItemViewHolder) {
            MenuInfo ci = menuList.get(position);
            ((MenuItemViewHolder) holder).menuid.setText(ci.getMenuId());
            ((MenuItemViewHolder) holder).menudescrip.setText(ci.getMenu_desc());
            ((MenuItemViewHolder) holder).menuChef.setText(ci.getChefName());
            ((MenuItemViewHolder) holder).menuPrice.setText(ci.getPrice());
            ((MenuItemViewHolder) holder).menuQty.setText(ci.getMenuQty());
            ((MenuItemViewHolder) holder).menutitle.setText(ci.getMenu_item_name());
            ((MenuItemViewHolder) holder).qnty_added.setText(ci.getOrderQty());
            ((MenuItemViewHolder) holder).menuType.setText(ci.getMealType());
            ((MenuItemViewHolder) holder).region.setText(ci.getRegion());
        } else {
            ((MenuItemProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder vh;
        context = viewGroup.getContext();
        if (viewType == VIEW_ITEM) {

            // attachToRoot is false because RecyclerView adds the row itself; the parent only
            // supplies layout params.
            View itemView = LayoutInflater.
                    from(viewGroup.getContext()).
                    inflate(R.layout.menu_list_card, viewGroup, false);
            vh = new MenuItemViewHolder(itemView);
        } else {

            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.progress_item, viewGroup, false);
            vh = new MenuItemProgressViewHolder(v);
        }
        return vh;
    }

}
