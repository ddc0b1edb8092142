/*
 * Helpers for the BaseResponse envelope: testing success on its string code, merging several
 * responses into one whose data is an array, mapping a list payload item by item, and wrapping
 * plain data as a successful response.
 */
package com.torsano.cbase.http;

import java.util.ArrayList;
import java.util.List;

public class ApiUtil {

    /**
     * Needs at least one response, because code and desc are seeded from the first. The first
     * failing response ends the loop, and its code and desc are returned with null data. Example:
     * three successes give data {d0, d1, d2}.
     */
    public static BaseResponse<Object[]> combinResult(BaseResponse... responses) {
        BaseResponse<Object[]> response = new BaseResponse<>();
        Object[] data = new Object[responses.length];
        response.setCode(responses[0].getCode());
        response.setDesc(responses[0].getDesc());
        for(int i =0;i < responses.length ; i++ ) {
            BaseResponse r = responses[i];

            if(!ApiUtil.isSuccessful(r)){//任意响应错误 即返回错误
                response.setCode(r.getCode());
                response.setDesc(r.getDesc());
                response.setData(null);
                return response;
            }

            data[i] = r.getData();
        }

        response.setData(data);
        return response;
    }

    /**
     * Success means a non-null response whose code equals the string "200".
     */
    public static boolean isSuccessful(BaseResponse response) {
        return response != null && response.getCode() != null && response.getCode().equals("200");
    }

    public static boolean isUnAuth(BaseResponse response){
        return response.getCode().equals("403");
    }

    public interface IConvert<T,E>{
        E convert(T t);
    }

    /**
     * 列表类型的转换
     */
    public static  <T,E> BaseResponse<List<E>> convertResponse(BaseResponse<List<T>> response, IConvert<T,E> convert){
        // Code and desc are copied unchanged. Data stays null when the source data is null;
        // otherwise each item is converted in order.
        BaseResponse<List<E>> result = new BaseResponse<>();
        result.setCode(response.getCode());
        result.setDesc(response.getDesc());
        if(response.getData()!=null){
            List<E> data = new ArrayList<E>(response.getData().size());
            for(T real:response.getData()){
                data.add(convert.convert(real));
            }

            result.setData(data);
        }
        return result;
    }

    /**
     * Desc is left unset.
     */
    public static <T> BaseResponse<T> formatResponse(T data) {
        BaseResponse<T> response = new BaseResponse<>();
        response.setData(data);
        response.setCode("200");
        return response;
    }
}
