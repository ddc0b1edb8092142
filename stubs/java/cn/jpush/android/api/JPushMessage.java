// Stands in for the JPush SDK (cn.jpush.android.api): the result of a tag or alias operation.
package cn.jpush.android.api;

import java.util.Set;

public class JPushMessage {
    private int errorCode;
    private int sequence;
    private Set<String> tags;
    private String alias;

    public int getErrorCode() { return errorCode; }
    public int getSequence() { return sequence; }
    public Set<String> getTags() { return tags; }
    public String getAlias() { return alias; }
}
