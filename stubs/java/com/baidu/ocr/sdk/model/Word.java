// Stands in for the Baidu OCR SDK (com.baidu.ocr.sdk.model, not served): one recognised field.
package com.baidu.ocr.sdk.model;

public class Word {
    private String words;

    public String getWords() { return words; }
}
