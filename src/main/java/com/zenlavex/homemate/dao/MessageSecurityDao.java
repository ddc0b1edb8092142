/*
 * updateListData accepts a list of messages and does nothing with it.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.MessageSecurity;
import java.util.List;

public class MessageSecurityDao {
    public void updateListData(List<MessageSecurity> list) {
    }
}
