/*
 * updateListData returns null and leaves the product type language list it is given untouched.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.bo.AppProductTypeLanguage;
import java.util.List;

public class AppProductTypeLanguageDao {
    public Object updateListData(List<AppProductTypeLanguage> list) {
        return null;
    }
}
