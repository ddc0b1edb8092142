/*
 * Declares reading LetterBox rows under a show-all flag and replacing the whole set.
 */
package com.torsano.jalrevio.prefs;

import com.torsano.greendao.LetterBox;

import java.util.List;

public interface LetterBoxStore {
    List<LetterBox> findLetterBoxes(boolean showAll);
    void replaceAll(List<LetterBox> list);
}
