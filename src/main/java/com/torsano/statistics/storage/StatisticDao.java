/*
 * The row shape of one stored statistic log: id, type code and JSON text.
 */
package com.torsano.statistics.storage;

public interface StatisticDao {

    class LogRecord{
         public int logId;
         public int logType;
         public String logContent;
    }

}
