/*
 * Turns a response object into a status code string and a message for the user; it accepts any
 * type but reads only BaseResponse and HttpResponse. getStatusCode returns "0" for null, for other
 * types or for an empty code. getStatusMsg starts from a generic service-error message and
 * replaces it through one of the two private lookups, chosen by type. An empty BaseResponse result
 * falls back to the generic message, while the HttpResponse lookup supplies its own fallback.
 */
package com.torsano.jalrevio.common.tools;

import android.content.Context;
import android.text.TextUtils;

import com.torsano.cbase.http.BaseResponse;
import com.torsano.cbase.http.HttpResponse;
import com.torsano.jalrevio.R;

/**
 * 说明：状态码解析工具
 */
public class StatusCodeUtils {

    public static <T> String getStatusCode(T object) {
        String statusCode = "0";
        if (object == null) {
            statusCode = "0";
        } else {
            if (object instanceof BaseResponse) {
                statusCode = ((BaseResponse) object).getCode();
            } else if (object instanceof HttpResponse) {
                // Appending "" turns the numeric errcode into a String; for example errcode 24041
                // becomes "24041".
                statusCode = ((HttpResponse) object).getErrcode() + "";
            }
        }

        // A BaseResponse with a null or empty code also comes out as "0", so "0" is the same for
        // null input, unknown types and a missing code.
        return TextUtils.isEmpty(statusCode) ? "0" : statusCode;
    }

    public static <T> String getStatusMsg(Context context, T object) {
        String statusMsg = context.getString(R.string.msg_service_error);
        if (object == null) {
            statusMsg = context.getString(R.string.error_http_response_null);
        } else {
            if (object instanceof BaseResponse) {
                statusMsg = getDataFailedStatusMsg(context, (BaseResponse) object);
            } else if (object instanceof HttpResponse) {
                // This returns straight away and skips the empty check below, since the default
                // branch of that lookup already chooses its own fallback text.
                return getBaseFailedStatusMsg(context, (HttpResponse) object);
            }
        }
        // This mainly catches a BaseResponse whose getDesc() is null or empty.
        statusMsg = TextUtils.isEmpty(statusMsg) ? context.getString(R.string.msg_service_error) : statusMsg;
        return statusMsg;
    }

    /**
     * 获取数据基础错误格式化错误信息
     */
    private static String getBaseFailedStatusMsg(Context context, HttpResponse response) {
        String statusMsg = "";
        // The listed codes give fixed texts even when the server also sent an errmsg. Code 24011
        // shares its string resource with code "403" in the other lookup. Any other code uses
        // errmsg when it is non-empty, otherwise a fixed fallback.
        switch (response.getErrcode()) {
            case 24001:
                statusMsg = "请求JSON串解析过程1错误，格式非法";
                break;
            case 24002:
                statusMsg = "请求JSON串解析过程2错误，变量名不全";
                break;
            case 24003:
                statusMsg = "请求JSON串解析过程3错误，提取变量值异常";
                break;
            case 24004:
                statusMsg = "获取数据失败";
                break;
            case 24005:
                statusMsg = "请求数据大小错误或超出限制";
                break;
            case 24006:
                statusMsg = "该手机已经认证过了哦!";
                break;
            case 24041:
                statusMsg = "没有找到相关记录！";
                break;
            case 24042:
                statusMsg = "创建新表失败，请稍后再试";
                break;
            case 24043:
                statusMsg = "命令字接口不存在，请稍后再试";
                break;
            case 24011:
                statusMsg = context.getString(R.string.error_user_auth_unavailable);
                break;

            case 24044:
                statusMsg = "该房屋的房下帐户不为空，不能删除";
                break;
            case 24045:
                statusMsg = "请选择正确的有效期";
                break;
            default:
                statusMsg = (!TextUtils.isEmpty(response.getErrmsg())) ? response.getErrmsg() : "请求数据失败！";
        }
        return statusMsg;

    }

    private static String getDataFailedStatusMsg(Context context, BaseResponse response) {
        String statusMsg = "";
        String errcode = response.getCode() == null ? "" : response.getCode();
        // A null getCode() is mapped to an empty string, since a switch on a null String throws
        // NullPointerException.
        switch (errcode) {
            case "403":
                statusMsg = context.getString(R.string.error_user_auth_unavailable);
                break;
            case "468":
                statusMsg = "车位锁二维码无效";
                break;
            default:
                // Codes other than "403" and "468", including the "" that stands in for a null
                // code, use getDesc() as it is. That value may be null; getStatusMsg then swaps
                // null or empty for the generic message.
                statusMsg = response.getDesc();
                break;
        }
        return statusMsg;
    }
}
