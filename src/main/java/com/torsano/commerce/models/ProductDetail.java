/*
 * Describes one product together with the shop selling it, and exposes the shop part through the
 * ShopItem.ShopSummary methods, so an instance can be passed wherever that interface is expected.
 * Nested Tag and Image hold the product's labels and pictures, and Image offers its picture as a
 * banner URL through BannerAdapter2.BannerItem. Apart from the four-argument constructor, no
 * method here writes the fields; they have only getters.
 */
package com.torsano.commerce.models;

import android.support.annotation.Keep;

import com.torsano.commerce.adapter.BannerAdapter2;
import com.torsano.commerce.items.ShopItem;

import java.util.List;

@Keep
public class ProductDetail implements ShopItem.ShopSummary{
    /**
     * Shop fields; shopRange and shopSmallPic are also returned as the summary's distance and
     * logo.
     */
    private String shopId;
    private String shopName;
    private int shopRange;
    private String shopAddr;
    private String shopPhone;
    private String shopSmallPic;


    private String productId;
    private int isEnabled;
    private String name;
    private String categoryId;
    private String intro;
    private String coverImg;
    private String buyNotice;
    /**
     * Prices are kept as text and never parsed here, so any formatting such as decimal places is
     * left to the caller.
     */
    private String realPrice;
    private String fakePrice;
    private int quantity;
    private int soldCount;
    private int status;
    private int recommend;
    private String isDelete;
    /**
     * The four time values are longs with no unit or conversion applied in this class.
     */
    private long createTime;
    private long updateTime;
    private int createUserId;
    private int modifyUserId;
    private long saleBeginTime;
    private long saleEndTime;
    private List<Tag> tagList;
    private List<Image> imgList;


    /**
     * Leaves every field at its default: null for objects and lists, 0 for numbers.
     */
    public ProductDetail() {
    }

    /**
     * Sets only the id, name and both prices; shop fields, counts and lists keep their defaults,
     * so getTagList and getImgList return null.
     */
    public ProductDetail(String productId, String name, String realPrice, String fakePrice) {
        this.productId = productId;
        this.name = name;
        this.realPrice = realPrice;
        this.fakePrice = fakePrice;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String getShopId() {
        return shopId;
    }

    @Override
    public String getShopName() {
        return shopName;
    }

    public int getShopRange() {
        return shopRange;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public int getIsEnabled() {
        return isEnabled;
    }

    public String getName() {
        return name;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getIntro() {
        return intro;
    }

    public String getBuyNotice() {
        return buyNotice;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public String getFakePrice() {
        return fakePrice;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public int getStatus() {
        return status;
    }

    public int getRecommend() {
        return recommend;
    }

    public String getIsDelete() {
        return isDelete;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public int getModifyUserId() {
        return modifyUserId;
    }

    public long getSaleBeginTime() {
        return saleBeginTime;
    }

    public long getSaleEndTime() {
        return saleEndTime;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<Tag> getTagList() {
        return tagList;
    }

    public List<Image> getImgList() {
        return imgList;
    }

    @Override
    public String getShopAddress() {
        return getShopAddr();
    }

    /**
     * The summary's distance is shopRange unchanged, e.g. a shopRange of 350 is reported as 350.
     */
    @Override
    public int getShopDistance() {
        return getShopRange();
    }

    @Override
    public String getShopLogo() {
        return shopSmallPic;
    }

    public String getCoverImg() {
        return coverImg;
    }

    @Keep
    public static class Tag{
        private String tagId;
        private String content;
        private long createTime;

        public Tag(){}
        public Tag(String content) {
            this.content = content;
        }

        public String getTagId() {
            return tagId;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }
    }

    /**
     * An image row; getUrl hands the banner the img value, and isCover is an int passed through
     * without being read here.
     */
    @Keep
    public static class Image implements BannerAdapter2.BannerItem {
        private String productId;
        private String img;
        private int isCover;

        public String getProductId() {
            return productId;
        }

        public String getImg() {
            return img;
        }

        public int getIsCover() {
            return isCover;
        }

        @Override
        public String getUrl() {
            return getImg();
        }
    }
}
