/*
 * Sends floor data as a single string in data, next to xid, operator and unitId. The nested
 * FloorData accumulates floor numbers for one building into a comma-separated floorCode.
 */
package com.torsano.jalrevio.models.request;

import java.io.Serializable;

public class SetFloorRequest {

    public String xid;
    public int operator;
    public String unitId;
    public String data;

    public SetFloorRequest(String xid, int operator, String unitId, String data) {
        this.xid = xid;
        this.operator = operator;
        this.unitId = unitId;
        this.data = data;
    }

    public static class FloorData implements Serializable {
        public String buildingCode;
        public String buildingName;
        public String floorCode;
        public String floorName;

        /**
         * Leaves floorCode null, so the first addFloor starts the list.
         */
        public FloorData(String buildingCode) {
            this.buildingCode = buildingCode;
        }

        public FloorData(String buildingCode, int floor) {
            this.buildingCode = buildingCode;
            this.floorCode = String.valueOf(floor);
        }

        /**
         * Appends to floorCode: new FloorData("A", 3) followed by addFloor(5) gives "3,5". After
         * the one-argument constructor, the first addFloor(5) gives just "5". Duplicates are not
         * filtered, so adding 5 twice gives "5,5".
         */
        public void addFloor(int floor) {
            if (floorCode == null) {
                floorCode = String.valueOf(floor);
            } else {
                floorCode = floorCode + "," + floor;
            }
        }
    }

}
