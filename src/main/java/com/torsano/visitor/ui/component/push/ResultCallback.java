/*
 * Callback contract for an operation's start, intermediate values, success, failure and
 * cancellation.
 */
package com.torsano.visitor.ui.component.push;

public interface ResultCallback {

    public void onStart();

    public void onSuccess(Object message);

    public void onError(Throwable throwable);

    public void onNext(Object t);

    public void onCancel(Object t);
}
