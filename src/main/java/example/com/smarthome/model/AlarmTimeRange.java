package example.com.smarthome.model;

/**
 * One daily alarm period of the alarm gateway, start and end in the gateway's time units.
 */
public class AlarmTimeRange {
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public void setStartTime(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEndTime(int end) {
        this.end = end;
    }
}
