/*
 * Shows the house rental screen, whose one button hands off to address selection. A click opens
 * AuthSelectAddrActivity with EXTRA_TYPE set to 1 and finishes this activity, so going back from
 * there skips this screen.
 */
package com.torsano.jalrevio.component.car.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.base.CommunityActivity;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;

public class RentHouseActivity extends CommunityActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rent_house;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(ActionBarActivity.BarMode.DEFAULT);

        // The cast requires bt_rent_auth in activity_rent_house to be a Button.
        Button bt_auth_rent = (Button)findViewById(R.id.bt_rent_auth);
        bt_auth_rent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(RentHouseActivity.this, AuthSelectAddrActivity.class);
                intent.putExtra(AuthSelectAddrActivity.EXTRA_TYPE,1);
                RentHouseActivity.this.startActivity(intent);
                RentHouseActivity.this.finish();
            }
        });
    }


}
