/*
 * Builds a cart request: a list of CartsInfo pairs (cart id and quantity) is turned into JSON text
 * and stored with xid and unitId, so only the string, not the list, travels with the object.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;
import android.util.Log;

import com.torsano.cbase.http.BaseModel;
import com.torsano.lib.helper.ScreenUtils;

import java.util.List;

/**
 * 购物车组件
 */
@Keep
public class ShopCarEntity extends BaseModel {
    @Keep
    public static class CartsInfo{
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

    String cartListStr; // 所有购物车列表
    String xid;
    String unitId;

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

    /**
     * Converts with ScreenUtils.toJson and logs the result under tag TEST; the list is not kept,
     * so later edits to it need another call to reach cartListStr.
     */
    public void setCartList(List<CartsInfo> list) {
        cartListStr = ScreenUtils.toJson(list);
        Log.i("TEST","cartListStr = " + cartListStr);
    }

    public String getCartListStr() {
        return cartListStr;
    }
}
