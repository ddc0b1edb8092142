/*
 * Retrofit calls for the message center: paging message lists, reporting receipt state, uploading
 * stored push records in one POST body, counting unread messages per type and updating reply
 * messages. MessageType pairs each server type code with a string resource for its label.
 */
package com.torsano.jalrevio.api;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.greendao.PushRecord;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.models.MessageCount;
import com.torsano.jalrevio.models.MessageListBean;
import com.torsano.jalrevio.models.ReplayMsgState;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import rx.Observable;

public interface MessageApi {

    /**
     * code holds the server's type value and is not derived from ordinal(). FEEDBAC_REPLY uses
     * "11" after "5", so ordinals cannot be mapped to codes.
     */
    enum MessageType {

        ALL("0", R.string.me_msg_type_all),//全部
        COMMUNIT("1", R.string.me_msg_type_communite),//社区公告
        SYSTEM("2", R.string.me_msg_type_system),//系统消息
        ACTIVITY("3", R.string.me_msg_type_activity),//活动通知
        ORDERS("4", R.string.me_msg_type_order),//订单消息
        REPLY("5", R.string.me_msg_type_reply),//回执消息
        FEEDBAC_REPLY("11", R.string.helpcenter_feedback),//留言回执消息
        ;

        public String code;
        public int textResId;

        MessageType(String code, int textResId) {
            this.code = code;
            this.textResId = textResId;
        }
    }

    /**
     * 获取消息列表
     */
    @GET("queryMsgList")
    Observable<BaseResponse<MessageListBean>> queryMsgList(@QueryMap Map params);

    /**
     * 批量上报已收到的消息状态
     */
    @GET("updateMsgState")
    Observable<BaseResponse<Object>> updateMsgState(@QueryMap Map params);

    /**
     * Sends the whole PushRecord list as the body of a single POST. The adapter's converter
     * serializes it, so one call reports every record passed in.
     */
    @POST("uploadMsg")
    Observable<BaseResponse<Object>> uploadMsg(@Body List<PushRecord> msgs);

    /**
     * 获取各种类型未读消息条数
     */
    @GET("queryNoViewMsgCount")
    Observable<BaseResponse<List<MessageCount>>> queryNoViewMsgCount(@Query("xid") String xid, @Query("unitId") String unitId);

    /**
     * 更新回执消息状态
     */
    @GET("updateReplayMsgState")
    Observable<BaseResponse<ReplayMsgState>> updateReplayMsgState(@Query("xid") String xid, @Query("isDelete") int isDelete, @Query("isView") int isView);

}
