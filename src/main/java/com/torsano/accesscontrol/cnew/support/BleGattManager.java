/*
 * Keeps one Bluetooth LE GATT link at a time in a process-wide singleton and forwards the platform
 * callbacks to two listeners. connect tears down any existing link with disconnectSync and
 * closeGatt, then posts connectGatt onto the shared handler. disconnectSync blocks its caller on
 * the shared lock until either the disconnect callback or a 1500 ms timeout calls notify. setLock
 * must run before connect, disconnectSync or any connection callback, because each of them
 * synchronizes on that object. The disconnecting flag stops a second disconnect while one is
 * pending, and it is cleared only when a new connection is opened.
 */
package com.torsano.accesscontrol.cnew.support;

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
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.torsano.accesscontrol.upload.UploadManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class BleGattManager {

    private BluetoothAdapter adapter;
    private BluetoothManager manager;
    private BluetoothDevice device;
    private BluetoothGatt gatt;
    /**
     * Created lazily by getGattCallback and reused for every connectGatt call, so all connections
     * report through the same listeners.
     */
    private GattCallbackImpl gattCallback;
    private GattEventListener eventListener;
    /**
     * Per-connection listener that connect sets and clearConnectionStateListener drops;
     * eventListener, by contrast, stays until it is replaced.
     */
    private ConnectionStateListener connectionStateListener;
    /**
     * Monitor for connect, disconnectSync and the connection callback; it is null until setLock
     * runs, and synchronizing on null throws NullPointerException.
     */
    private Object lock;
    private static BleGattManager instance;
    /**
     * Descriptor that setNotify writes to switch notifications on or off.
     */
    public final static UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"); //config
    private Context context;
    /**
     * True from the start of a disconnect until the next connect task runs; while it is true,
     * disconnectSync returns at once.
     */
    private boolean disconnecting = false;
    /**
     * Pending timeout posted by disconnectSync; it is cleared when it runs and cancelled when the
     * disconnect callback arrives first.
     */
    private Runnable disconnectTask;
    private long lastConnectTime;
    public List<BluetoothGatt> gattList = new ArrayList<>();

    private BleGattManager(Context context){
        // Keeps the application context so the singleton does not hold on to whichever component
        // called getInstance first.
        this.context = context.getApplicationContext();
    }

    public static BleGattManager getInstance(Context context) {
        if( instance == null ) instance = new BleGattManager(context);
        return instance;
    }

    /**
     * Clears the remote device's cached services, closes the client and nulls gatt, so a later
     * connect skips the teardown step; does nothing when no client is open.
     */
    public void closeGatt() {
        if( gatt != null ) {
            Log.i("haha", "BluetoothAdmin closeGatt");
            refreshGattCache(gatt);
            gatt.close();
            printConnectedDevices();
            gatt = null;

        }
    }

    public void printConnectedDevices(){
        // Lists each device the system manager reports as connected over GATT; a null or empty
        // result logs "no devices".
        List<BluetoothDevice> devices = getManager().getConnectedDevices(BluetoothProfile.GATT);
        StringBuffer sb = new StringBuffer();
        if( devices != null ) {
            for (BluetoothDevice device : devices) {
                sb.append(device.getName() + "  " + device.getAddress() + " \n");
            }
        }

        if( sb.length() > 0 ){
            Log.e("haha", "connected devices:" + sb.toString());
        }
        else{
            Log.i("haha", "no devices");
        }
    }

    public void setLock(Object lock) {
        this.lock = lock;
    }

    public BluetoothAdapter getAdapter(){
        if( adapter == null ) adapter = ((BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        return adapter;
    }

    public BluetoothGatt getGatt() {
        return gatt;
    }

    public BluetoothManager getManager(){
        if( manager == null ) manager = (BluetoothManager)context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager;
    }

    /**
     * 清除蓝牙设备的缓存（Services、Characteristic...）
     * @param mBluetoothGatt
     */
    private boolean refreshGattCache(BluetoothGatt mBluetoothGatt){
        // Calls the hidden refresh method by reflection; any exception, such as the method not
        // existing, is printed and false is returned.
        try {
            Method refreshMethod = mBluetoothGatt.getClass().getMethod("refresh");
            if (refreshMethod != null){
                return (boolean)(refreshMethod.invoke(mBluetoothGatt));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 开启连接
     * @param device
     * @return
     */
    public boolean connect(final BluetoothDevice device, ConnectionStateListener connectionStateListener){
        // Blocks until the old link reports disconnect or the timeout fires, then closes it, so
        // the new connection starts from no open client.
        if( gatt != null ){
            disconnectSync();
            closeGatt();
        }

        this.connectionStateListener = connectionStateListener;

        // The connect itself runs later on the shared handler, so this method returns true without
        // knowing whether connectGatt succeeded; outcomes arrive through the listeners.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // Looks the device up again by address through the adapter and keeps the
                    // passed device only if that lookup yields null.
                    BleGattManager.this.device = getAdapter().getRemoteDevice(device.getAddress());
                    if( BleGattManager.this.device == null ) BleGattManager.this.device = device;
                    // autoConnect is false, so this is a direct connection attempt rather than a
                    // background wait for the device.
                    gatt = BleGattManager.this.device.connectGatt(context, false, getGattCallback());
                    // Android 6.0 and up asks for high priority and 5.0 to 5.1 for balanced; older
                    // versions make no request because the method appeared in 5.0. Failures are
                    // only printed.
                    if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
                        try {
                            gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    else if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ){
                        try {
                            gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_BALANCED);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    // A new link is open, so disconnectSync may start a disconnect again.
                    disconnecting = false;
                    lastConnectTime = System.currentTimeMillis();
                }
            }
        });
        return true;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public void setEventListener(GattEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public GattCallbackImpl getGattCallback(){
        if( gattCallback == null ) gattCallback = new GattCallbackImpl();
        return gattCallback;
    }

    public void clearConnectionStateListener(){
        connectionStateListener = null;
    }

    /**
     * Requires an open gatt. It enables local delivery first, then writes the client configuration
     * descriptor; the return value only says whether the write was queued, and the outcome arrives
     * later as onDescriptorWritten.
     */
    public boolean setNotify(BluetoothGattCharacteristic characteristic, boolean enabled) {
        getGatt().setCharacteristicNotification(characteristic, enabled);

        //收到Notification之前要先写入Descriptor
        BluetoothGattDescriptor clientConfig = characteristic.getDescriptor(CLIENT_CONFIG_UUID);
        clientConfig.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        return getGatt().writeDescriptor(clientConfig);
    }

    private class GattCallbackImpl extends BluetoothGattCallback {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            synchronized (lock) {
                // On disconnect, closes the client, cancels the pending timeout and wakes a caller
                // blocked in disconnectSync; setting disconnecting keeps later disconnect calls
                // from waiting again.
                if( newState == BluetoothProfile.STATE_DISCONNECTED ) {
                    android.util.Log.i("haha", "BluetoothDeviceCallback callback disconnect " + getManager().getConnectionState(getDevice(), BluetoothGatt.GATT));
                    disconnecting = true;
                    closeGatt();
                    if( disconnectTask != null ) getHandler().removeCallbacks(disconnectTask);
                    lock.notify();
                }
            }

            // Both listeners see every state change, connects included, and are called after the
            // lock is released.
            if( connectionStateListener != null ) {
                connectionStateListener.onConnectionStateChanged(gatt, status, newState);
            }

            if( eventListener != null ){
                eventListener.onConnectionStateChanged(gatt, status, newState);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            synchronized (BleGattManager.this) {
                if( eventListener != null ){
                    eventListener.onServicesDiscovered(gatt, status);
                }
            }

        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);

            if( eventListener != null ){
                eventListener.onCharacteristicRead(gatt, characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            synchronized (BleGattManager.this) {
                if( eventListener != null ){
                    eventListener.onCharacteristicWritten(gatt, characteristic, status);
                }
            }

        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            if( eventListener != null ){
                eventListener.onCharacteristicChanged(gatt, characteristic);
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            if( eventListener != null ){
                eventListener.onDescriptorWritten(gatt, descriptor, status);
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
            android.util.Log.i("haha", "onMtuChanged");
        }
    }

    /**
     * 断开连接
     */
    public void disconnectSync() {
        // Returns at once if a disconnect is already pending or no client exists. Otherwise it
        // starts a disconnect and waits on the lock, which wait releases so the callback can take
        // it and notify.
        synchronized (lock) {
            if( disconnecting ) return;
            if( gatt != null ) {
                disconnecting = true;
                android.util.Log.i("haha", "bluetoothAdmin endConnect");
                gatt.disconnect();

                // 如果发送失败或者不能收到设备返回，则在一定时间后强制失败，退出
                disconnectTask = new Runnable() {
                    @Override
                    public void run() {
                        synchronized (lock) {
                            android.util.Log.i("haha", "bluetoothAdmin force disconnect");
                            disconnectTask = null;
                            lock.notify();
                        }
                    }
                };
                // The timeout runs on the shared handler's thread, so it can wake the waiter only
                // when that thread is not the one blocked in this method.
                getHandler().postDelayed(disconnectTask, 1500);

                try {
                    // An interrupt ends the wait early; the exception is printed and the method
                    // returns with the disconnect still pending.
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private Handler getHandler(){
        return UploadManager.getMainHandler();
    }

    /**
     * Receives every event that GattCallbackImpl forwards; it is set through setEventListener and
     * kept across connections.
     */
    public interface GattEventListener{
        void onServicesDiscovered(BluetoothGatt gatt, int status);
        void onConnectionStateChanged(BluetoothGatt gatt, int status, int newState);
        void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
        void onCharacteristicWritten(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
        void onDescriptorWritten(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status);
        void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status);
    }

    public interface ConnectionStateListener{
        void onConnectionStateChanged(BluetoothGatt gatt, int status, int newState);
    }

}
