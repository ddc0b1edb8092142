/*
 * Shows one row with an add button and a next button, both driven by a Boolean data value. The add
 * button always opens AuthSelectAddrActivity. When the value is TRUE the next button is green and
 * posts BIND_TV_BOX to the handler given at construction; otherwise it is gray and does nothing on
 * tap.
 */
package com.torsano.jalrevio.component.main.item;

import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.auth.activity.AuthSelectAddrActivity;
import com.torsano.jalrevio.component.main.activity.BindTvBoxActivity;

public class BindHouseBtnItem extends BaseItemBinder<Boolean, BindHouseBtnItem.HouseHolder>{

    /**
     * Receives BIND_TV_BOX. It must be non-null, since obtainMessage is called on it when an
     * enabled next button is tapped.
     */
    private Handler handler;
    public BindHouseBtnItem(Handler handler){
        this.handler = handler;
    }
    @Override
    protected TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_bind_house_btn, parent, false));
    }

    /**
     * Listeners are set again on each bind so they capture the current enabled value. A null value
     * is treated as disabled.
     */
    @Override
    protected void onBindViewHolder(HouseHolder holder, final Boolean enabled, int position) {
        holder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the inherited activity both as the context and to start the screen.
                activity.startActivity(new Intent(activity, AuthSelectAddrActivity.class));
            }
        });
        holder.btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Boolean.TRUE.equals(enabled)){
                    // Posts BIND_TV_BOX with no payload to the given handler. When disabled,
                    // nothing is sent.
                    handler.obtainMessage(BindTvBoxActivity.BIND_TV_BOX).sendToTarget();
                }
            }
        });

        // Boolean.TRUE.equals keeps a null value from throwing on unboxing and shows it gray.
        holder.btnNext.setBackgroundResource(Boolean.TRUE.equals(enabled)?R.drawable.shape_next_green:R.drawable.shape_next_gray);
    }

    @Override
    protected int getItemCount(Boolean enabled) {
        // Always one row, even when the value is null.
        return 1;
    }

    public static class HouseHolder extends TaggedViewHolder {

        @BindView(R.id.btn_add)
        TextView btnAdd;
        @BindView(R.id.btn_next)
        TextView btnNext;

        public HouseHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
