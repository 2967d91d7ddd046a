package com.nortalor.nortalor.DataModel;

/**
 * Gson fills orderid from the matching JSON key; renaming the field leaves it null.
 */
public class OrderId {

    String orderid;

    public String getOrderid() {
        return orderid;
    }
}
