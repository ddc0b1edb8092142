// Stands in for the Baidu OCR SDK (com.baidu.ocr.sdk.exception, not served): a recognition error.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    private final int errorCode;
    private final long logId;

    public OCRError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.logId = 0;
    }

    public int getErrorCode() { return errorCode; }
    public long getLogId() { return logId; }
}
