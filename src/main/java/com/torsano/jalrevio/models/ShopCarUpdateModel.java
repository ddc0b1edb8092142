/*
 * Carries a cart id and an SKU quantity, both plain ints that stay zero until set, with no check
 * on either value.
 */
package com.torsano.jalrevio.models;

import com.torsano.cbase.http.BaseModel;

/**
 * 购物车更新
 */
public class ShopCarUpdateModel extends BaseModel{

    private int cartId; //购物车的id
    private int skuQuantity;//sku的数量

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
