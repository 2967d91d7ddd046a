/*
 * Declares the Retrofit endpoints of the kitchen server: one GET that lists locations and four
 * form-encoded POSTs to the same index.php path, told apart by the tag field the caller passes.
 * KitchinClient builds the implementation. Each method returns a Call that the caller must execute
 * or enqueue, and Gson turns the JSON array in the reply into a list of the data model types.
 */
package com.nortalor.nortalor.ConnectionAPI;

import com.nortalor.nortalor.DataModel.ConfirmOrderId;
import com.nortalor.nortalor.DataModel.Location;
import com.nortalor.nortalor.DataModel.MenuInfo;
import com.nortalor.nortalor.DataModel.OrderId;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface KitchinApi {

    /**
     * Interface fields are implicitly static and final. This one holds the same path that
     * getLocations requests.
     */
    String locationsUrl="/queens/appapi/locations.php";

    /**
     * menuId travels as form field q, next to the tag.
     */
    @FormUrlEncoded
    @POST("/queens/appapi/index.php")
    public Call<List<MenuInfo>> prepareMenuItems(@Field("q") String menuId, @Field("tag") String tag);

    @GET("/queens/appapi/locations.php")
    public Call<List<Location>> getLocations();

    @FormUrlEncoded
    @POST("/queens/appapi/index.php")
    public Call<List<MenuInfo>> prepareMyOrderItems(@Field("tag") String tag);

    /**
     * Holds the same path that all four POST methods use.
     */
    String loadMoreUrl="/queens/appapi/index.php";

    /**
     * The caller's tag selects the server operation.
     */
    @FormUrlEncoded
    @POST("/queens/appapi/index.php")
    public Call<List<OrderId>> postOrder(@Field("uid") String uid,@Field("tag") String tag,
                                         @Field("pr") String price,@Field("qty") String qty);


    /**
     * The server reads orderid and trans_key alongside the tag.
     */
    @FormUrlEncoded
    @POST("/queens/appapi/index.php")
    public Call<List<ConfirmOrderId>> confirmOrder(@Field("orderid") String orderId, @Field("tag") String tag,
                                                   @Field("trans_key") String transKey,@Field("menuItems") String menuItems);
}
