/*
 * Two-level building and floor list. The outer list holds ElevatorLiftItem entries, each with a
 * building code and name and a list of CellItem floors. Each CellItem holds a floorName and
 * floorNo. Every level can return null when its field was never set.
 */
package com.torsano.jalrevio.models;

import java.util.List;

public class ElevatorLiftInfo {
    private List<ElevatorLiftInfo.ElevatorLiftItem> liftInfo;

    public List<ElevatorLiftInfo.ElevatorLiftItem> getLiftInfo() {
        return liftInfo;
    }

    /**
     * A static nested class, so it can be created without an ElevatorLiftInfo instance.
     */
    public static class CellItem {
        private String floorName;
        private String floorNo;

        public String getFloorName() {
            return floorName;
        }

        public String getFloorNo() {
            return floorNo;
        }
    }

    public static class ElevatorLiftItem {
        private String buildingCode;
        private List<ElevatorLiftInfo.CellItem> floorInfo;
        private String buildingName;

        public String getBuildingCode() {
            return buildingCode;
        }

        public List<ElevatorLiftInfo.CellItem> getFloorInfo() {
            return floorInfo;
        }

        public String getBuildingName() {
            return buildingName;
        }
    }
}
