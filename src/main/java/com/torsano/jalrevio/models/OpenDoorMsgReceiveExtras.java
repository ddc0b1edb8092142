/*
 * Extra data of a door-open message: a request id and an OpenDoorDetail naming the device, unit
 * and device type together with a title and content.
 */
package com.torsano.jalrevio.models;

public class OpenDoorMsgReceiveExtras {
    /**
     * The snake-case name carries into the getter getOpen_door_detail; it returns null when never
     * set.
     */
    private OpenDoorDetail open_door_detail;
    private String reqId;

    /**
     * The door and the notice text of a door-open push.
     */
    public static class OpenDoorDetail {
        private String deviceId;
        /**
         * An int here, while InviteMemberRequest keeps its unit id as a string.
         */
        private int unitId;
        private int deviceType;
        private String title;
        private String content;

        public String getDeviceId() {
            return deviceId;
        }

        public int getUnitId() {
            return unitId;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    public OpenDoorDetail getOpen_door_detail() {
        return open_door_detail;
    }

    public String getReqId() {
        return reqId;
    }
}
