/*
 * Wires an EvaluateListActivity with an OrderApi, a CommentApi and a MerchantApi, each taken from
 * its own provider. create or the constructor fixes the providers in that order. Every
 * injectActivity call reads all three in the same order and stores them in orderApi, commentApi
 * and merchantApi.
 */
package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.CommentApi;
import com.torsano.jalrevio.api.MerchantApi;
import com.torsano.jalrevio.api.OrderApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class EvaluateListActivityInjector implements MembersInjector {
  private final Provider<OrderApi> orderApiProvider;
  private final Provider<CommentApi> commentApiProvider;
  private final Provider<MerchantApi> merchantApiProvider;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((EvaluateListActivity) instance);
  }

  public EvaluateListActivityInjector(
      Provider<OrderApi> orderApiProvider,
      Provider<CommentApi> commentApiProvider,
      Provider<MerchantApi> merchantApiProvider) {
    // Each assert guards one provider only when assertions are enabled; with them disabled a null
    // is kept and surfaces as a NullPointerException at the matching get().
    assert orderApiProvider != null;
    this.orderApiProvider = orderApiProvider;
    assert commentApiProvider != null;
    this.commentApiProvider = commentApiProvider;
    assert merchantApiProvider != null;
    this.merchantApiProvider = merchantApiProvider;
  }

  public static MembersInjector<EvaluateListActivity> create(
      Provider<OrderApi> orderApiProvider,
      Provider<CommentApi> commentApiProvider,
      Provider<MerchantApi> merchantApiProvider) {
    return new EvaluateListActivityInjector(orderApiProvider, commentApiProvider, merchantApiProvider);
  }

  public void injectActivity(EvaluateListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.orderApi = orderApiProvider.get();
    instance.commentApi = commentApiProvider.get();
    instance.merchantApi = merchantApiProvider.get();
  }
}
