/*
 * Shows the success screen after an activity is submitted, saved as a draft, or signed up for. Its
 * texts, and where the "look" button leads, depend on static fields of ApplyHiplayActivity
 * (needRefresh, signUpState) and CreateHiplayActivity (publishResult, isFromActivityList). Those
 * fields must therefore be set before this screen starts. onCreate binds the views, reads the
 * entry-activity extra and then fills in the texts. The back key is blocked, so the user leaves
 * only through the two buttons handled in onClick, each of which calls finish.
 */
package com.torsano.jalrevio.component.hiplay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.activity.MainActivity;
import com.torsano.jalrevio.session.FunctionPermissionManager;

public class CreateActivitySucceedActviity extends Activity {

  private boolean isDraft = false;
  private boolean isSubmitted = false;
  public static String EXTRA_IS_DRAFT = "extra_is_draft";
  /**
   * Intent extra key for a boolean, read with a default of false. When it is true, the "look"
   * button does not add the pay-success flag.
   */
  public static String EXTRA_ENTRY_ACTIVITY = "extra_entry_activity";
  private boolean fromEntryActivity = false;

  @BindView(R.id.tv_success_totast_title) TextView mTvSuccessTotastTitle;
  @BindView(R.id.tv_success_totast_sub_title) TextView mTvSuccessTotastSubTitle;
  @BindView(R.id.tv_look_activity) TextView mTvLookActivity;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_activity_succeed_actviity);
    // Binding must come after setContentView, which creates the views, and before
    // showSucceedMessage, which writes to the bound fields.
    ButterKnife.bind(this);

    fromEntryActivity = getIntent().getBooleanExtra(EXTRA_ENTRY_ACTIVITY, false);
    showSucceedMessage();
  }

  /**
   * needRefresh chooses the sign-up messages over the create/draft ones. publishResult 1 gives the
   * draft texts, and any other value gives the submit texts.
   */
  private void showSucceedMessage() {
    if (!ApplyHiplayActivity.needRefresh) {
      if (CreateHiplayActivity.publishResult == 1) {
        mTvSuccessTotastTitle.setText(R.string.activitydraft_save_successed);
        mTvSuccessTotastSubTitle.setVisibility(View.GONE);
        // Only the draft case changes the look button's text. In every other case the button keeps
        // the text from the layout.
        mTvLookActivity.setText("查看草稿");
      } else {
        mTvSuccessTotastTitle.setText(R.string.me_feedback_send_successed);
        mTvSuccessTotastSubTitle.setVisibility(View.VISIBLE);
        mTvSuccessTotastSubTitle.setText(R.string.activity_commit_successed);
      }
    } else {
      // signUpState 2 and 3 leave the subtitle's visibility as it is. Any value other than 0 to 3
      // keeps the layout's texts unchanged.
      if (ApplyHiplayActivity.signUpState == 1) {
        mTvSuccessTotastTitle.setText(R.string.activitysigned_success_label);
        mTvSuccessTotastSubTitle.setVisibility(View.GONE);
      } else if(ApplyHiplayActivity.signUpState == 0){
        mTvSuccessTotastTitle.setText(R.string.activitysigned_success_need_audit_title);
        mTvSuccessTotastSubTitle.setVisibility(View.VISIBLE);
        mTvSuccessTotastSubTitle.setText(R.string.activitysigned_success_need_audit_subtitle);
      } else if(ApplyHiplayActivity.signUpState == 2){
        mTvSuccessTotastTitle.setText(R.string.activitysigned_paysucceed);
        mTvSuccessTotastSubTitle.setText(R.string.activitysigned_paysucceed_totast);
      } else if(ApplyHiplayActivity.signUpState == 3){
        mTvSuccessTotastTitle.setText(R.string.activitysigned_paysucceed);
        mTvSuccessTotastSubTitle.setText(R.string.activitysigned_success_need_audit_subtitle);
      }
    }
  }

  @OnClick({ R.id.tv_back_list, R.id.tv_look_activity }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_look_activity: //查看活动
        // The same needRefresh and publishResult split as in showSucceedMessage, so the button's
        // action matches the message shown.
        if (!ApplyHiplayActivity.needRefresh) {
          if(CreateHiplayActivity.publishResult == 1){
            // When isFromActivityList is true, MyHiplayActivity is opened directly with a flag
            // extra. Otherwise a broadcast is sent, which only reaches a receiver that is already
            // registered for the action.
            if(CreateHiplayActivity.isFromActivityList){
              Intent intent = new Intent(CreateActivitySucceedActviity.this, MyHiplayActivity.class);
              intent.putExtra(MyHiplayActivity.extraDraftSuccess, true);
              startActivity(intent);
            }else{
              Intent intent = new Intent(MyHiplayActivity.actionDraft);
              // setPackage limits delivery to receivers inside this app.
              intent.setPackage(getPackageName());
              sendBroadcast(intent);
            }
          } else {
            if(CreateHiplayActivity.isFromActivityList){
              Intent intent = new Intent(CreateActivitySucceedActviity.this, MyHiplayActivity.class);
              intent.putExtra(MyHiplayActivity.extraActivitySuccess, true);
              startActivity(intent);
            }else{
              Intent intent = new Intent(MyHiplayActivity.actionCreate);
              intent.setPackage(getPackageName());
              sendBroadcast(intent);
            }
          }
          finish();
        } else {
          Intent intent = new Intent(CreateActivitySucceedActviity.this,
            MyHiplayActivity.class);
          // In the sign-up path the pay-success flag is added unless the screen was opened with
          // EXTRA_ENTRY_ACTIVITY set to true.
          if(!fromEntryActivity){
            intent.putExtra(MyHiplayActivity.extraPaySuccess, true);
          }
          startActivity(intent);
          finish();
        }
        break;
      case R.id.tv_back_list: //返回列表
        // The "living" page is chosen only when 2005 is both permitted and shown and 2000 is also
        // permitted. Otherwise the "home" page is used. Both calls pass 2005.
        if(FunctionPermissionManager.isFunctionPermitted((short) 2005)
          && FunctionPermissionManager.isFunctionShown((short) 2005)
          && FunctionPermissionManager.isFunctionPermitted((short)2000)){
          MainActivity.startPageWithPermission(CreateActivitySucceedActviity.this, "living", (short) 2005);
          finish();
        }else {
          MainActivity.startPageWithPermission(CreateActivitySucceedActviity.this, "home", (short) 2005);
          finish();
        }
        break;
      default:
        break;
    }
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // The back key is swallowed on this screen
      return true;
    }
    // Keys other than back keep the default Activity handling.
    return super.onKeyDown(keyCode, event);
  }
}
