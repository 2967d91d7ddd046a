/*
 * Gson fills orderid from the reply that confirmOrder returns.
 */
package com.nortalor.nortalor.DataModel;

public class ConfirmOrderId {

    String orderid;

    public String getOrderid() {
        return orderid;
    }
}
