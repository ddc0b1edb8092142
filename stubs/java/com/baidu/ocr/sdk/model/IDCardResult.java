// Stands in for the Baidu OCR SDK (com.baidu.ocr.sdk.model, not served): the fields read from an ID card.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
    private Word name;
    private Word idNumber;
    private String imageStatus;

    public Word getName() { return name; }
    public Word getIdNumber() { return idNumber; }
    public String getImageStatus() { return imageStatus; }
}
