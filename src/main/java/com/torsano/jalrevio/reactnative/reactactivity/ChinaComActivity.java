package com.torsano.jalrevio.reactnative.reactactivity;

/**
 * RN page: China-Com card pay pages (key_page chinaComPay or chinaComPayDetail).
 */
public class ChinaComActivity extends ReactPageActivity {
    @Override
    protected String defaultKeyPage() {
        return "chinaComPay";
    }
}
