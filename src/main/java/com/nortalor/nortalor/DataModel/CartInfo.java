/*
 * Plain holder for one cart line: menu id, item name, price and ordered quantity, all kept as
 * strings with no conversion or checking.
 */
package com.nortalor.nortalor.DataModel;

public class CartInfo {

    protected String mid;
    protected String menu_item_name;
    protected String price;
    protected String orderQty;

    public String getMenu_item_name() {
        return menu_item_name;
    }

    public void setMenu_item_name(String mtit) {
        this.menu_item_name = mtit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String mprc) {
        this.price = mprc;
    }
    public String getMenuId() {
        return this.mid;
    }

    public void setMenuId(String mId) {
        this.mid = mId;
    }
    public void setOrderQty(String orderQty) {
        this.orderQty = orderQty;
    }
    public String getOrderQty() {
        return this.orderQty;
    }

}
