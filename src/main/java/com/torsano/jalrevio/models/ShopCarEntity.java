/*
 * Carries an xid, a unit id and a cart list. The cart list is held only as a string made by
 * ScreenUtils.toJsonString; the list objects themselves are not kept.
 */
package com.torsano.jalrevio.models;

import android.util.Log;

import com.torsano.cbase.http.BaseModel;
import com.torsano.lib.helper.ScreenUtils;

import java.util.List;

public class ShopCarEntity extends BaseModel{

    String xid;
    String unitId;

    String cartListStr;

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setCartList(List<CartsInfo> listCart){
        // Only the converted string survives, so later edits to listCart are not reflected until
        // this is called again. Each call also writes the string to the info log under the tag
        // TEST.
        cartListStr = ScreenUtils.toJsonString(listCart);
        Log.i("TEST","cartListStr = "+cartListStr);
    }

    public String getCartListStr() {
        return cartListStr;
    }

    public static class CartsInfo {
        int cartId;
        int quantity;

        public int getCartId() {
            return cartId;
        }

        public void setCartId(int cartId) {
            this.cartId = cartId;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
