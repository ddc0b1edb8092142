/*
 * Declares storage for LetterBoxRecord entries: read all, delete all, and insert one entry or a
 * list.
 */
package com.torsano.jalrevio.prefs;

import com.torsano.greendao.LetterBoxRecord;

import java.util.List;

public interface LetterBoxRecordStore {
    List<LetterBoxRecord> getAll();

    void clear();

    void insert(LetterBoxRecord record);

    void insertAll(List<LetterBoxRecord> list);

}
