/*
 * Process-wide singleton that owns one BLE GATT client connection: the adapter, the current
 * BluetoothGatt and device, and a single GattCallbackImpl that forwards platform callbacks to two
 * listeners. connect, disconnect and closeGatt post their work to a main-looper handler, so it
 * runs in posting order on the main thread, while connectToDevice acts at once on the calling
 * thread. disconnectRequested links these paths: it is cleared on each new connection, set when a
 * disconnect is sent or reported, and polled each second by scheduleConnectionCheck. Forwarded
 * callbacks run while holding the helper's monitor, which the clear methods also take.
 */
package com.torsano.accesscontrol.hardware;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * CLASS:
 * Bluetooth hardware helper
 */
@TargetApi(18)
public class BluetoothHelper{
    /**
     * Created lazily in getInstance without synchronization.
     */
    private static BluetoothHelper instance;
    /**
     * Holds the application context so the singleton does not keep an activity alive.
     */
    private Context context;
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt bluetoothGatt;
    private BluetoothDevice device;
    /**
     * The standard Bluetooth client characteristic configuration descriptor, which
     * enableNotification writes to switch notifications on or off.
     */
    public static final UUID CLIENT_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * One callback serves every connectGatt call, so events from an older gatt arrive here too;
     * onConnectionStateChange tells them apart by comparing with bluetoothGatt.
     */
    private GattCallbackImpl gattCallback;
    public interface GattCallback{
        void onStateChanged(BluetoothGatt gatt, int status, int newState);
    }
    private GattCallback connectionListener;

    public interface GattEventListener{
        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);

        void onServicesDiscovered(BluetoothGatt gatt, int status);

        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,int status);

        void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic,int status);

        void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);

        void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);

    }
    private GattEventListener gattEventListener;
    /**
     * Cleared when connection work runs and set once a disconnect is sent or the current gatt
     * reports disconnected; disconnect() does nothing while it is set, and scheduleConnectionCheck
     * uses it to choose between disconnecting again and closing.
     */
    private boolean disconnectRequested = false;

    /**
     * All queued work runs on the main thread in posting order; cancelTimeout removes every
     * pending runnable from this handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    public List<BluetoothGatt> gatts = new ArrayList<>();


    /**
     * Address last connected through connectToDevice; a repeat call for it reuses the existing
     * gatt.
     */
    private String deviceAddress;
    /**
     * Set when connection work runs; connect refuses a new connection within 1000 ms of it.
     */
    private long lastConnectTime;

    private BluetoothHelper(Context context){
        this.context = context.getApplicationContext();
    }

    /**
     * The context is used only on the first call; later calls ignore their argument.
     */
    public static BluetoothHelper getInstance(Context context) {
        if(instance==null){
            instance =new BluetoothHelper(context);
        }
        return instance;
    }

    /**
     * 判斷本機設備是否支持藍芽低功耗模式
     * @return {@code true} if supported and initialized, else {@code false}.
     */
    public boolean isBleSupported(){
        // Needs API 18 or later and the BLE system feature, and caches the adapter as a side
        // effect, which connectToDevice relies on.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 &&
                context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            bluetoothAdapter = this.getBluetoothAdapter();
            return bluetoothAdapter == null?false:true;
        }
        return false;
    }

    /**
     * 關閉藍芽GATT
     */
    public void closeGatt(){
        // Runs on the handler: the gatt cache is refreshed before close, and the field is nulled
        // so a later closeGatt does nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (bluetoothGatt != null) {
                    refreshGattCache(bluetoothGatt);
                    bluetoothGatt.close();
                    bluetoothGatt = null;
                }
            }
        });

    }

    /**
     * 檢測本機藍芽設備是否打開
     * @return {@code true} if enabled, else {@code false}
     */
    public boolean isBluetoothEnabled(){
        BluetoothAdapter adapter = getBluetoothAdapter();
        return adapter == null?false:adapter.isEnabled();
    }

    /**
     * 獲取藍芽設配器
     */
    public BluetoothAdapter getBluetoothAdapter() {
        // Caches the adapter from the system BluetoothManager on first use; later calls return the
        // same object.
        if(bluetoothAdapter==null){
            BluetoothManager bluetoothManager =(BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        return bluetoothAdapter;
    }

    /**
     * 獲取藍芽客裝置戶
     */
    public BluetoothGatt getBluetoothGatt(){
        return bluetoothGatt;
    }

    /**
     * 獲取藍芽管理器
     */
    public BluetoothManager getBluetoothManager() {
        if(bluetoothManager==null){
            bluetoothManager =(BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        }
        return bluetoothManager;
    }

    /**
     * Every 1000 ms: while no disconnect is recorded it posts a disconnect and schedules itself
     * again; once one is recorded it closes only if bluetoothGatt is still the gatt captured when
     * this round was scheduled, so a newer connection is left open.
     */
    public void scheduleConnectionCheck(){
        final BluetoothGatt gatt=bluetoothGatt;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!disconnectRequested){
                    Log.i("haha","check disconnect");
                    disconnect();
                    scheduleConnectionCheck();
                }else if(gatt==bluetoothGatt){
                    Log.i("haha","check close gatt");
                    closeGatt();
                }
            }
        },1000);
    }

    /**
     * Calls a public method named refresh on the gatt by reflection; any exception, including the
     * method not existing, yields false.
     */
    private boolean refreshGattCache(BluetoothGatt gatt){
        try {
            Method refreshMethod;
            refreshMethod = gatt.getClass().getMethod("refresh");
            if (refreshMethod != null) {
                return ((Boolean) refreshMethod.invoke(gatt)).booleanValue();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * With an existing gatt, a call more than 1000 ms after the last connect queues disconnect and
     * closeGatt ahead of the new connection work, so they run first; a call within 1000 ms returns
     * false. True means only that the work was queued, not that a connection exists.
     */
    public boolean connect(final BluetoothDevice device,GattCallback connectionListener){
        try {
            if (bluetoothGatt != null) {
                long now = System.currentTimeMillis();
                long delta = now - lastConnectTime;
                if (delta > 1000) {
                    disconnect();
                    closeGatt();
                } else {
                    return false;
                }
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
        this.connectionListener = connectionListener;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The device is fetched again by address from this adapter, falling back to the
                // passed object if the adapter returns null.
                BluetoothHelper.this.device = getBluetoothAdapter().getRemoteDevice(device.getAddress());
                if (BluetoothHelper.this.device == null)
                    BluetoothHelper.this.device = device;
                bluetoothGatt = BluetoothHelper.this.device.connectGatt(context, false, getGattCallback());

                // Cleared after the new gatt is assigned so disconnect() and the connection check
                // act on it.
                disconnectRequested = false;
                lastConnectTime = System.currentTimeMillis();
            }
        });


        return true;
    }

    /**
     * Runs on the calling thread. It reads the bluetoothAdapter field directly, so it returns
     * false unless isBleSupported or getBluetoothAdapter has run before. For the same address with
     * a live gatt it only asks that gatt to reconnect and returns its answer.
     */
    public boolean connectToDevice(final BluetoothDevice device,GattCallback connectionListener){
        final String address = device.getAddress();
        if (bluetoothAdapter == null || address == null) {
            Log.w("jun", "BluetoothAdapter not initialized or unspecified address.");
            return false;
        }
        // Previously connected device.  Try to reconnect.
        if (deviceAddress != null && address.equals(deviceAddress)
                && bluetoothGatt != null) {
            Log.d("jun", "Trying to use an existing mBluetoothGatt for connection.");
            if (bluetoothGatt.connect()) {
                return true;
            } else {
                return false;
            }
        }
        this.connectionListener = connectionListener;
        this.device = bluetoothAdapter.getRemoteDevice(address);
        if (this.device == null) {
            Log.w("jun", "Device not found.  Unable to connect.");
            return false;
        }
        // The old gatt is disconnected and closed at once, without the cache refresh closeGatt
        // does.
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
        }
        bluetoothGatt = this.device.connectGatt(context, false, getGattCallback());
        Log.d("jun", "Trying to create a new connection.");
        disconnectRequested = false;
        lastConnectTime = System.currentTimeMillis();

        deviceAddress = address;
        return true;
    }

    /**
     * Drops the pending connection checks and queued GATT steps once a connection is settled.
     */
    public void cancelTimeout(){
        // Because every queued runnable is removed, a connect, disconnect or closeGatt posted just
        // before this call is dropped as well.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Stops a running classic device discovery of the adapter.
     */
    public void stopScan(){
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }

    public void setGattEventListener(GattEventListener gattEventListener){
        this.gattEventListener = gattEventListener;
    }

    /**
     * Returns false when there is no gatt; results arrive through onServicesDiscovered and go to
     * the event listener.
     */
    public boolean discoverServices(){
        if(bluetoothGatt!=null){
            return bluetoothGatt.discoverServices();
        }
        return false;
    }

    public GattCallbackImpl getGattCallback() {
        if (gattCallback == null) {
            gattCallback = new GattCallbackImpl();
        }
        return gattCallback;
    }

    /**
     * Takes the same monitor as callback dispatch, so a listener is not cleared halfway through a
     * forwarded callback.
     */
    public void clearConnectionListener(){
        synchronized (this){
            connectionListener=null;
        }
    }
    public void clearGattEventListener(){
        synchronized (this){
            gattEventListener=null;
        }
    }
    public void clearDevice(){
        synchronized (this){
            device=null;
        }
    }

    /**
     * Platform callbacks arrive here off the main thread; each forwarding step holds the helper's
     * monitor.
     */
    private class GattCallbackImpl extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            synchronized (BluetoothHelper.this) {
                Log.i("jun", "----->关闭未关的连接"+status);
                // A disconnect from a gatt other than the current one is stale and is just closed.
                // A disconnect of the current gatt records disconnectRequested, sends a
                // package-scoped broadcast with type 1 and state false, and queues closeGatt; both
                // listeners are still told in every case.
                if (newState == BluetoothProfile.STATE_DISCONNECTED && gatt != bluetoothGatt) {
                    gatt.close();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    Log.i("haha", "callback disconnect");
                    disconnectRequested = true;
                    Bundle bundle=new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putBoolean("state",false);

                    Intent intent = new Intent("com.osasy.paklock_state");
                    intent.putExtras(bundle);
                    intent.setPackage(context.getPackageName());
                    context.sendBroadcast(intent);

                    closeGatt();
                }
                if (connectionListener != null) {
                    connectionListener.onStateChanged(gatt, status, newState);
                }
                if(gattEventListener!=null){
                    gattEventListener.onConnectionStateChange(gatt,status,newState);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            synchronized (BluetoothHelper.this) {
                if (gattEventListener != null) {
                    gattEventListener.onServicesDiscovered(gatt, status);
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            synchronized (BluetoothHelper.this) {
                if (gattEventListener != null) {
                    gattEventListener.onCharacteristicRead(gatt, characteristic, status);
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            synchronized (BluetoothHelper.this) {
                if (gattEventListener != null) {
                    gattEventListener.onCharacteristicWrite(gatt, characteristic, status);
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            synchronized (BluetoothHelper.this) {
                if (gattEventListener != null) {
                    gattEventListener.onCharacteristicChanged(gatt, characteristic);
                }
            }
        }

        /**
         * Descriptor reads, reliable writes, RSSI reads and MTU changes go to no listener.
         */
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            synchronized (BluetoothHelper.this) {
                if(gattEventListener!=null){
                    gattEventListener.onDescriptorWrite(gatt,descriptor,status);
                }
            }
        }

        @Override
        public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
            super.onReliableWriteCompleted(gatt, status);
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            Log.i("haha","onMtuChanged");
        }
    }

    /**
     * Requires a current gatt and a characteristic that has the configuration descriptor,
     * otherwise a NullPointerException is thrown. It switches local notification delivery, then
     * writes the descriptor; the return value says whether the write was started, and completion
     * comes through onDescriptorWrite.
     */
    public boolean enableNotification(BluetoothGattCharacteristic characteristic,boolean onOff){
        this.getBluetoothGatt().setCharacteristicNotification(characteristic, onOff);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                CLIENT_CONFIG_DESCRIPTOR_UUID);
        descriptor.setValue(onOff ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return getBluetoothGatt().writeDescriptor(descriptor);
    }

    /**
     * Queued on the handler; only the first call after a connection sends the disconnect, because
     * it sets disconnectRequested. Closing happens later when the disconnected callback queues
     * closeGatt or the connection check does.
     */
    public void disconnect(){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!disconnectRequested) {
                    if(bluetoothGatt!=null){
                        disconnectRequested = true;
                        Log.i("haha", "bluetoothAdmin endConnect");
                        bluetoothGatt.disconnect();
                    }
                }
            }
        });
    }
}
