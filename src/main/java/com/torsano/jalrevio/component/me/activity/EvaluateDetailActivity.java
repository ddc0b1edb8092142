package com.torsano.jalrevio.component.me.activity;

/**
 * Named only by AppInjector.inject(EvaluateDetailActivity); nothing in the tree starts it.
 */
public class EvaluateDetailActivity extends android.app.Activity {
}
