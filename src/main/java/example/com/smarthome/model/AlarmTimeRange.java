package example.com.smarthome.model;

public class AlarmTimeRange {
    private int end;
    private int endTime;
    private int start;
    private int startTime;

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public void setEndTime(int value) {
        this.endTime = value;
    }

    public void setStartTime(int value) {
        this.startTime = value;
    }
}
