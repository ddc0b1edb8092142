/*
 * Pairs a cart id with a SKU quantity as two ints that read 0 until set, with plain getters and
 * setters.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.cbase.http.BaseModel;

@Keep
public class ShopCarUpdateModel extends BaseModel{
    private int cartId;
    private int skuQuantity;

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public int getSkuQuantity() {
        return skuQuantity;
    }

    public void setSkuQuantity(int skuQuantity) {
        this.skuQuantity = skuQuantity;
    }
}
