/*
 * Shows the activity_visitor_net layout in a fragment, with a search row whose click goes to
 * onViewClicked. Views are bound in onCreateView, and dependencies are injected later in
 * onViewCreated, before init runs.
 */
package com.torsano.jalrevio.component.family.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsano.cbase.ui.BaseFragment;
import com.torsano.jalrevio.App;
import com.torsano.jalrevio.R;

public class DoorNetOpenFragment extends BaseFragment {

  @BindView(R.id.ll_visitor_search)
  LinearLayout llVisitorSearch;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_visitor_net;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Injection runs once the view exists and before init.
    App.getAppComponent().inject(this);
    init();
  }

  private void init() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Binds the @BindView and @OnClick members to the layout that super inflated from getLayoutId.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @OnClick(R.id.ll_visitor_search)
  public void onViewClicked() {

  }
}
