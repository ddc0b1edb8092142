package com.torsano.visitor.ui.component.push;

/**
 * No-op ResultCallback for callers that need a callback but ignore every event.
 */
public class EmptyCallback implements ResultCallback {
    @Override
    public void onStart() {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onSuccess(Object message) {

    }

    @Override
    public void onNext(Object object) {

    }

    @Override
    public void onCancel(Object o) {

    }
}
