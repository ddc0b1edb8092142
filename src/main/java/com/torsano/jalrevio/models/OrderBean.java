/*
 * Serializable order line item: product name, id and image, sku properties, specification,
 * quantity as a string, price as a double and a comment flag; most fields can be set.
 */
package com.torsano.jalrevio.models;

import com.torsano.commerce.models.SkuProperty;
import java.io.Serializable;
import java.util.List;

public class OrderBean implements Serializable {
    private String commentFlag;
    private String image;
    private String productName;
    /**
     * Serializing an OrderBean with a non-empty list also needs each SkuProperty to be
     * Serializable.
     */
    private List<SkuProperty> skuPropertyList;
    private String specification;
    /**
     * Stored as text; setQuantityQuantity is the only way to set it and converts from an int.
     */
    private String quantity;
    /**
     * A double, so decimal amounts such as 0.1 are held only approximately in binary floating
     * point.
     */
    private double price;
    private String productId;

    public String getCommentFlag() {
        return commentFlag;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public List<SkuProperty> getSkuPropertyList() {
        return skuPropertyList;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getQuantity() {
        return quantity;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * Converts with String.valueOf, so 3 becomes "3" and -3 becomes "-3"; nothing checks the
     * range.
     */
    public void setQuantityQuantity(int quantityQuantity) {
        this.quantity = String.valueOf(quantityQuantity);
    }
}
