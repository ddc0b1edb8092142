/*
 * Shows the rent-house area of the home list as one item whenever the list is non-null.
 * getItemViewType picks the form from the size of getData(), not from position. A non-empty list
 * shows a horizontal RecyclerView backed by RentHouseAdapter with the activity and the
 * PrefsManager. An empty list shows a single image whose tap sends a message with what 0 to the
 * supplied Handler, with arg1 carrying a permission outcome.
 */
package com.torsano.jalrevio.component.main.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsano.cwidget.decoration.BaseItemBinder;
import com.torsano.cwidget.decoration.TaggedViewHolder;
import com.torsano.jalrevio.R;
import com.torsano.jalrevio.component.main.adapter.RentHouseAdapter;
import com.torsano.jalrevio.models.RentHouseModel;
import com.torsano.jalrevio.session.FunctionPermissionManager;
import com.torsano.jalrevio.session.PrefsManager;

import java.util.List;

public class RentHouseItem extends BaseItemBinder<List<RentHouseModel>, RentHouseItem.ViewHolder> {

    private PrefsManager listener;
    private Handler handler;

    public RentHouseItem(PrefsManager listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    protected TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_rent_house_enters, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, List<RentHouseModel> data, int position) {
        // Type 2 means a non-empty list; a new adapter is created on every bind.
        if (getItemViewType(position)==2){
            holder.mRvEnters.setVisibility(View.VISIBLE);
            holder.mImg.setVisibility(View.GONE);
            holder.mRvEnters.setAdapter(new RentHouseAdapter(getActivity(), data, listener));
        }else if (getItemViewType(position)==1) {
            holder.mImg.setVisibility(View.VISIBLE);
            holder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message message = new Message();
                    // arg1 is 0 only when function 1058 is shown but not permitted. If it is
                    // hidden, or shown and permitted, arg1 is 1. The handler's owner decides what
                    // each value does.
                    if (FunctionPermissionManager.isFunctionShown((short) 1058)) {
                        if (!FunctionPermissionManager.isFunctionPermitted((short) 1058)) {
                            message.arg1 = 0;
                        } else {
                            message.arg1 = 1;
                        }
                    }else {
                        message.arg1 = 1;
                    }
                    message.what = 0;
                    handler.sendMessage(message);
                }
            });
            // The image branch hides the list and never sets an adapter on it.
            holder.mRvEnters.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getItemCount(List<RentHouseModel> data) {
        // An empty but non-null list still counts as one item, which becomes the image form.
        if (data == null) return 0;
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Ignores position and reads the whole data list, so the single item's type follows
        // whatever data is current.
        if (getData().size() ==0){
            return 1;
        }else
            return 2;
    }

    static class ViewHolder extends TaggedViewHolder {
        @BindView(R.id.rv_enters)
        RecyclerView mRvEnters;
        @BindView(R.id.img)
        ImageView mImg;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            Context context = view.getContext();
            // Entries scroll horizontally; the layout manager is set once, when the holder is
            // created.
            mRvEnters.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }
}
