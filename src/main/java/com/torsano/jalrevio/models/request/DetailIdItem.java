package com.torsano.jalrevio.models.request;

//商品中 - 所有需要缴费的标识
public class DetailIdItem {
        public String unitId;//房屋id
        /**
         * Both fields may be null. Nothing here requires them.
         */
        public String roomCode;


}
