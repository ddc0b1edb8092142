package com.torsano.jalrevio.reactnative.model;

import java.util.HashMap;
import rx.Observable;

public class NativeService {
    public Observable<String> getNativeGetRequest(String text, HashMap<String,Object> hashMap) {
        return null;
    }

    public Observable<String> getNativePostRequest(String text, NativeCommonRequest nativeCommonRequest) {
        return null;
    }
}
