/*
 * Holds a unit id and a token. The no-arg constructor leaves unitId at 0 and token null.
 */
package com.torsano.jalrevio.models.request;

public class CommonRequest {
        private int unitId;
        private String token;

        public CommonRequest(int unitId, String token) {
            this.unitId = unitId;
            this.token = token;
        }

        public CommonRequest() {
        }


}
