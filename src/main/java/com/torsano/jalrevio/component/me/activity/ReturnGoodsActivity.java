/*
 * Shows the return-goods layout with the default action bar and an empty-content background image
 * on the view with ID backage.
 */
package com.torsano.jalrevio.component.me.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;

public class ReturnGoodsActivity extends CommunityActivity{
    private ImageView backageImageView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        initBackage();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_return_goods;
    }

    private  void initBackage(){
        // findViewById returns null if the layout lacks this ID, and the next line would then
        // throw NullPointerException.
        backageImageView = (ImageView)findViewById(R.id.backage);
        backageImageView.setBackgroundResource(R.mipmap.icon_uncontent_bg);
    }
}
