/*
 * Share request whose five String fields are all set once by the single constructor; there are no
 * setters or getters.
 */
package com.torsano.jalrevio.models.request;

public class ShareRequest {
    /**
     * 商户ID
     */
    private String platformId;

    /**
     * 分享场景（1：拼团、2：优惠券、3：商品、4：店铺、5：砍价）
     */
    private String sceneId;

    /**
     * 分享对象ID
     */
    private String shareObjectId;

    /**
     * 分享渠道
     */
    private String shareSource;

    /**
     * 用户ID
     */
    private String xid;

    /**
     * Argument order differs from field order: xid comes fourth and shareSource last, so swapping
     * them compiles silently because both are Strings.
     */
    public ShareRequest(String platformId, String sceneId, String shareObjectId, String xid, String shareSource) {
        this.platformId = platformId;
        this.sceneId = sceneId;
        this.shareObjectId = shareObjectId;
        this.xid = xid;
        this.shareSource = shareSource;
    }
}
