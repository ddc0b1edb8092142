// Stands in for the iFlytek speech SDK (com.iflytek.cloud, not served): reports the engine's start-up code.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
