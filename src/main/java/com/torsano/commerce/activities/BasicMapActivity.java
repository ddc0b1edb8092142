/*
 * Shows a shop on an AMap 2D map together with the user's current position. Location permissions
 * are requested first. If they are denied, the activity shows a toast and finishes; otherwise the
 * map gets its info-window handlers and a LocationHelper starts locating. The result comes back
 * through LocationHandler to onLocationResult, which adds the user's marker when a location was
 * found and the shop marker in either case. Shop name, address and distance come from intent
 * extras and fill each info window, and the MapView follows the activity's lifecycle callbacks.
 */
package com.torsano.commerce.activities;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.torsano.cbase.ui.ActionBarActivity;
import com.torsano.commerce.R;
import com.torsano.lib.helper.ScreenUtils;
import com.torsano.cwidget.WeakHandler;
import com.torsano.thirdlibs.LocationHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

/**
 * @本类描述： 地图显示店铺位置
 */
public class BasicMapActivity extends ActionBarActivity implements AMap.InfoWindowAdapter, AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener {
    private final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS};

    MapView mapView;
    private AMap map;
    /**
     * Current position, 0 until a successful location result sets it.
     */
    private double longitude;
    private double latitude;
    /**
     * Shop position from the "lat" and "lng" extras, 0 when an extra is missing.
     */
    private double targetLat;
    private double targetLng;
    /**
     * Raw distance extra, formatted by ScreenUtils for the info window.
     */
    private String distance;
    private String shopName;
    private String address;

    /**
     * Receives the location results posted by LocationHelper and forwards them to
     * onLocationResult.
     */
    LocationHandler locationHandler = new LocationHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarMode(BarMode.DEFAULT);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView gets onCreate with the saved state here; onResume, onPause,
        // onSaveInstanceState and onDestroy below forward the rest of the lifecycle to it.
        mapView.onCreate(savedInstanceState);
        Intent intent = getIntent();
        targetLng = intent.getDoubleExtra("lng", 0);
        targetLat = intent.getDoubleExtra("lat", 0);
        distance = intent.getStringExtra("distance");
        shopName = intent.getStringExtra("name");
        address = intent.getStringExtra("address");

        new RxPermissions(this)
                .request(permissions)
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // All requested permissions are granted
                            initMap();
                        } else {
                            // At least one permission is denied
                            showToastRes(R.string.shop_toast_nolocation_permission);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_basicmap;
    }

    /**
     * Reuses a map that already exists, registers this activity as info-window adapter and click
     * listener, then starts locating.
     */
    private void initMap() {
        if (map == null) {
            map = mapView.getMap();
        }
        map.setOnInfoWindowClickListener(this);
        map.setInfoWindowAdapter(this);
        applyBarMode();
    }

    private void addTargetMarker() {
        LatLng latLng = new LatLng(targetLat, targetLng);
        // Centers on the shop, then zooms to level 16; the title and snippet set below are not
        // read by getInfoWindow, which fills its own view.
        map.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        map.moveCamera(CameraUpdateFactory.zoomTo(16));
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_map_location_marker)));

        map.addMarker(markerOptions.position(latLng).title("北京").
                snippet("DefaultMarker")).showInfoWindow();
    }

    /**
     * Adds a draggable marker at the located position and opens its info window, which shows the
     * same shop details.
     */
    private void addCurrentMarker() {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(latitude, longitude));
        markerOption.title("西安市").snippet("西安市：34.341568, 108.940174");

        markerOption.draggable(true);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_cur_location));

        map.addMarker(markerOption).showInfoWindow();
    }

    /**
     * Starts a LocationHelper bound to locationHandler; the result arrives later as a message.
     */
    public void applyBarMode() {
        LocationHelper helper = new LocationHelper(this, locationHandler);
        helper.startLocating(3);
    }

    private void onLocationResult(Message msg) {
        // The result arrives asynchronously, so it is ignored once the activity is destroyed.
        if (!isActivityDestroyed()) {
            // A what of 1 carries an AMapLocation in obj; any other value shows the
            // location-failed toast.
            if (msg.what == 1) {
                AMapLocation location = (AMapLocation) msg.obj;
                longitude = location.getLongitude();
                latitude = location.getLatitude();
                addCurrentMarker();
            } else {
                showToastRes2(R.string.shop_toast_nolocation_failed);
            }
            // The shop marker is added last in both cases, so the camera ends centered on the shop
            // at zoom 16.
            addTargetMarker();
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onMapLoaded() {
        // Fits both positions into view with 10 px padding; if no location has arrived yet, the
        // current point is still 0,0.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(new LatLng(targetLat, targetLng))
                .include(new LatLng(latitude, longitude))
                .build();
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10));
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Every marker gets this same custom view with the shop's details; fillInfoWindow does not
        // read the marker argument.
        View view = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        fillInfoWindow(marker, view);
        return view;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    public void fillInfoWindow(Marker marker, View view) {
        //标题
        ((TextView) view.findViewById(R.id.custom_info_window_title)).setText(shopName);
        //地址
        ((TextView) view.findViewById(R.id.custom_info_window_snippet)).setText(getString(R.string.shop_map_address, address));
        ((TextView) view.findViewById(R.id.custom_info_window_distance)).setText(getString(R.string.shop_map_distance, ScreenUtils.formatDistance(distance)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        mapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Passes each message to the target activity's onLocationResult.
     */
    private static class LocationHandler extends WeakHandler<BasicMapActivity> {

        public LocationHandler(BasicMapActivity obj) {
            super(obj);
        }

        @Override
        public void onHandleMessage(Message msg) {
            getTarget().onLocationResult(msg);
        }
    }
}
