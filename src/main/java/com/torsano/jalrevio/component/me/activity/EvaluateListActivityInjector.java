package com.torsano.jalrevio.component.me.activity;

import com.torsano.jalrevio.api.CommentApi;
import com.torsano.jalrevio.api.MerchantApi;
import com.torsano.jalrevio.api.OrderApi;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class EvaluateListActivityInjector implements MembersInjector {
  /**
   * Go by the types: evaluateManager supplies OrderApi, orderManager supplies CommentApi, and
   * evaluationRepository supplies MerchantApi.
   */
  private final Provider<OrderApi> evaluateManager;
  private final Provider<CommentApi> orderManager;
  private final Provider<MerchantApi> evaluationRepository;

  @Override
  public void injectMembers(Object instance) {
    injectActivity((EvaluateListActivity) instance);
  }

  /**
   * Arguments are positional but all of different types, so swapping two fails to compile rather
   * than misrouting a dependency.
   */
  public EvaluateListActivityInjector(
      Provider<OrderApi> evaluateManager,
      Provider<CommentApi> orderManager,
      Provider<MerchantApi> evaluationRepository) {
    assert evaluateManager != null;
    this.evaluateManager = evaluateManager;
    assert orderManager != null;
    this.orderManager = orderManager;
    assert evaluationRepository != null;
    this.evaluationRepository = evaluationRepository;
  }

  public static MembersInjector<EvaluateListActivity> create(
      Provider<OrderApi> evaluateManager,
      Provider<CommentApi> orderManager,
      Provider<MerchantApi> evaluationRepository) {
    return new EvaluateListActivityInjector(evaluateManager, orderManager, evaluationRepository);
  }

  public void injectActivity(EvaluateListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order follows the constructor. A throwing provider leaves the earlier fields set.
    instance.orderApi = evaluateManager.get();
    instance.commentApi = orderManager.get();
    instance.merchantApi = evaluationRepository.get();
  }
}
