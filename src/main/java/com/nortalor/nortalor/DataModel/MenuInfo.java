/*
 * Gson target for one menu or order entry from the server. Gson matches JSON keys to the field
 * names exactly, so Name, meal_type, menu_item_name, menu_desc and quantity must keep those
 * spellings. Some accessors are named differently from their fields: getChefName reads Name, and
 * getMenuQty reads quantity. orderQty is not read from the server; the app sets it.
 */
package com.nortalor.nortalor.DataModel;

public class MenuInfo {

    /**
     * Filled from the JSON key Name, with capital N. getChefName and setChefName read and write
     * it.
     */
    protected String Name;
    protected String meal_type;
    protected String region;
    protected String mid;
    protected String menu_item_name;
    protected String price;
    /**
     * Item quantity from the server, separate from orderQty, which holds the amount ordered in
     * the app.
     */
    protected String quantity;
    protected String menu_desc;
    protected String orderQty;

    public String getMealType() {
        return meal_type;
    }

    public void setMealType(String meal_type) {
        this.meal_type = meal_type;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getChefName() {
        return Name;
    }

    public void setChefName(String name) {
        this.Name = name;
    }

    public String getMenu_desc() {
        return menu_desc;
    }

    public void setMenu_desc(String mdes) {
        this.menu_desc = mdes;
    }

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

    /**
     * Returns the server's quantity field, not orderQty.
     */
    public String getMenuQty() {
        return quantity;
    }

    public void setMenuQty(String mqty) {
        this.quantity = mqty;
    }

    public String getMenuId() {
        return mid;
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
