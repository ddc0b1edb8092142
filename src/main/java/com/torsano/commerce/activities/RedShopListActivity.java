/*
 * Shows a list of shops handed over by the launching intent, together with a location, in a
 * vertical RecyclerView. onCreate reads the "ShopList" serializable extra and the "lat" and "lng"
 * string extras and passes them to loadShops. loadShops connects the list to one SectionManager
 * that is shared by the adapter and the inner ShopLoader. ShopLoader first adds its single
 * ShopItem section, then sets the location on it and fills it with the shop models, dispatching
 * pending changes after each step.
 */
package com.torsano.commerce.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.commerce.R;
import com.torsano.commerce.adapter.DelegateRecyclerAdapter;
import com.torsano.commerce.items.ShopItem;
import com.torsano.commerce.models.ShopModel;
import com.torsano.cwidget.decoration.SectionManager;

import java.util.List;

public class RedShopListActivity extends ActionBarActivity {
    /**
     * Created during construction and passed both to ShopLoader and later to the adapter, so
     * section changes made by the loader reach the adapter the list displays.
     */
    private SectionManager listHelper = new SectionManager(this);
    private ShopLoader shopLoader = new ShopLoader(listHelper);
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    private DelegateRecyclerAdapter shopAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_shop_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(BarMode.DEFAULT);
        Intent intent = getIntent();
        // Unchecked cast: the extra is expected to be a serialized List of ShopModel. A missing
        // extra gives null, which is passed on to loadShops as it is.
        List<ShopModel> shopList = (List<ShopModel>) intent.getSerializableExtra("ShopList");
        String shopLatitude = intent.getStringExtra("lat");
        String shopLongitude = intent.getStringExtra("lng");
        loadShops(shopList, shopLatitude, shopLongitude);
    }

    private void loadShops(List<ShopModel> shopModels, String shopLatitude, String shopLongitude) {
        // The layout manager and adapter are set, and the helper attached, before the loader adds
        // or fills its section.
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        shopAdapter = new DelegateRecyclerAdapter(listHelper);

        mRvList.setAdapter(shopAdapter);
        listHelper.attachToRecyclerView(mRvList);
        shopLoader.refresh();
        shopLoader.loadShops(shopModels, shopLatitude, shopLongitude);
    }

    /**
     * Holds the one ShopItem that is the only section this activity adds. The same instance is
     * added in refresh and updated in loadShops, and refresh runs first, so the update targets a
     * section that is already registered.
     */
    private class ShopLoader {
        private SectionManager presenter;
        ShopItem shopItem = new ShopItem(true);

        private ShopLoader(SectionManager presenter) {
            this.presenter = presenter;
        }

        /**
         * Registers the ShopItem section with the shared SectionManager and flushes that change
         * before any shop data or location is set on it.
         */
        public void refresh() {
            presenter.addSection(shopItem);
            presenter.dispatchPendingChanges();
        }

        /**
         * The location is set on the item before its data is updated, so it is already in place
         * when the section change is dispatched.
         */
        private void loadShops(List<ShopModel> shopModels, String shopLatitude, String shopLongitude) {
            shopItem.setLocation(shopLatitude, shopLongitude);
            presenter.updateSection(shopItem, shopModels);
            presenter.dispatchPendingChanges();
        }

    }
}
