package com.fenrotec.shenq_huang.power_meter;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Bound service whose Bluetooth work all lives in the inner MyBinder; the service itself only
 * creates that binder and tears parts of it down on unbind and destroy.
 */
public class BLEService extends Service {
    /** The screens' "android.intent.action.test" broadcasts are sent and taken only with this signature permission. */
    static final String BROADCAST_PERMISSION = "com.fenrotec.shenq_huang.power_meter.permission.BROADCAST";
    boolean BLE_SERVICE_OPEN = true;

    /**
     * Every bind returns the same mBinder, so all bound clients share one connection, one batch
     * and one pending timeout.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder; // 返回自定义的MyBinder实例
    }
    /**
     * Created once with the service instance; as an inner class it can call the service's
     * getSystemService and getApplication from its callbacks.
     */
    MyBinder mBinder = new MyBinder();
    /**
     * Resets the send gate so a new service instance accepts commands.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        BLE_SERVICE_OPEN = true;
    }

    /**
     * Cancels the pending reply timeout so its Timer thread cannot fire a TimeOut broadcast after
     * the service is gone, then blanks the stored last-message fields; all steps sit in one try,
     * so a failure ends the cleanup without a trace.
     */
    @Override
    public void onDestroy() {
        Log.e("tag", "=============================Service已Destroy-1=====================================");
        super.onDestroy();
        try {
            BLE_SERVICE_OPEN = true;
            if (mBinder.TIMER_TIMEOUT != null) {
                mBinder.TIMER_TIMEOUT.cancel();
                mBinder.TIMER_TIMEOUT = null;
            }

            mBinder.LasterMsg_strTemp01 = "";
            mBinder.LasterMsg_ArySendIndex = "";

            Log.e("tag", "=============================Service已Destroy-2=====================================");
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        try {
            // The GATT is disconnected and the scan stopped when clients unbind; super returns
            // false, so onRebind is not called.
            mBinder.disconnect();
            mBinder.stopScan();
            Log.e("tag", "============================被解除綁定了onUnbind===============================");
        } catch (Exception e) {
        }

        return super.onUnbind(intent);
    }

    /**
     * Holds all Bluetooth state and is handed to clients, which call its package-private methods
     * directly; that direct calling works only for callers in the same process.
     */
    class MyBinder extends Binder implements Serializable {
        /**
         * Local states with the same numbers as BluetoothProfile.STATE_DISCONNECTED,
         * STATE_CONNECTING and STATE_CONNECTED, which lets CheckBLE compare mConnectionState with
         * the BluetoothProfile constant.
         */
        private static final int STATE_CONNECTED = 2;
        private static final int STATE_CONNECTING = 1;
        private static final int STATE_DISCONNECTED = 0;

        int Index_ID = 0;
        /**
         * The one pending reply timeout. Each send cancels and replaces it, and a completed reply,
         * a connection change or an error through SendBroadcast cancels it; when it fires it
         * broadcasts a TimeOut message and ends the batch by setting ArySendIndex to -1.
         */
        Timer TIMER_TIMEOUT = null;
        /**
         * Passed to Timer.schedule, which takes milliseconds, so every timeout fires 5 seconds
         * after it is scheduled.
         */
        int TIMEOUT_S = 5000;//5秒


        /**
         * UUIDs of the GATT service and its two characteristics: commands are written to
         * WRITE_UUID, and replies arrive as notifications from NOTIFY_UUID once toggleNotification
         * has enabled them.
         */
        String SERVICE_UUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e";//服務的UUID
        String WRITE_UUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e";//寫入的UUID
        String NOTIFY_UUID = "6e400003-b5a3-f393-e0a9-e50e24dcca9e";//註冊的UUID





        /**
         * Text of the latest status broadcast and, as a string, the batch index it went out with;
         * they are set next to the broadcasts so the latest state can still be read from the
         * binder afterwards, and timeouts store TimeOut texts with index -1.
         */
        String LasterMsg_strTemp01 = "";
        String LasterMsg_ArySendIndex = "";

        Map<String, String> Main_Setting = new LinkedHashMap<>();
        Map<String, String> Main_RS485 = new LinkedHashMap<>();
        Map<String, String> Main_Ethernet = new LinkedHashMap<>();
        Map<String, String> Main_CTType5A = new LinkedHashMap<>();
        Map<String, String> Main_CTType333mv = new LinkedHashMap<>();

        //藍芽配置
        private BluetoothManager bluetoothManager; //藍芽管理者
        /**
         * Weak hold on the context given to InitService; sendAppBroadcast and Reconnect
         * dereference it, so InitService has to run before any broadcast or reconnect, and once
         * the context is collected those calls throw.
         */
        private WeakReference<Context> reference;

        BluetoothAdapter mBluetoothAdapter;//藍芽轉接卡
        String mBluetoothDeviceAddress;//裝置位址
        BluetoothGatt mBluetoothGatt;
        /**
         * Raw GATT state as last reported to onConnectionStateChange, or STATE_CONNECTING right
         * after connect starts an attempt; connect reads it to drop a half-open attempt.
         */
        int mConnectionStateIS;



        /**
         * Must run before scanning, connecting or broadcasting: it keeps the context for
         * sendAppBroadcast and takes the adapter from the BluetoothManager system service. A
         * failure is swallowed and leaves mBluetoothAdapter null, after which connect reports
         * Error and write reports Error :.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @TargetApi(21)
        void InitService(Context context) {
            try {
                reference = new WeakReference<>(context);
                bluetoothManager = (BluetoothManager) reference.get().getSystemService(Context.BLUETOOTH_SERVICE);
                mBluetoothAdapter = bluetoothManager.getAdapter();
            } catch (Exception e) {
            }
        }


        /**
         * Gets the adapter through the application context; unlike InitService it leaves reference
         * unset, so broadcasts still depend on InitService.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @TargetApi(21)
        void BLEInit() {
            try {
                BluetoothManager bluetoothManager = (BluetoothManager) getApplication().getSystemService(BLUETOOTH_SERVICE);
                mBluetoothAdapter = bluetoothManager.getAdapter();

            } catch (Exception e1) {
            }
        }


        /**
         * Set to STATE_CONNECTED or STATE_DISCONNECTED by onConnectionStateChange and read by
         * CheckBLE; mConnectionStateIS carries the raw state instead.
         */
        int mConnectionState = STATE_DISCONNECTED;

        ArrayList<String> SearchBLEStrAry = new ArrayList<>();
        /**
         * Name and address from the last connect call, reused by Reconnect.
         */
        String linkBLEName = "";
        String linkBLEAddress = "";
        /**
         * CommandAry and ReSetIndex are parallel lists: entry i of ReSetIndex is the name under
         * which the reply to command i is stored, and the name -1 means the reply is not stored.
         * ArySendIndex is the batch step awaiting a reply, -1 when no batch runs. SEND_BLE_INT
         * counts writes since the last notification was handled, and onCharacteristicChanged acts
         * only when it is exactly 1.
         */
        ArrayList CommandAry = new ArrayList<>();//存放要設定的通訊
        ArrayList ReSetIndex = new ArrayList<>();//存放要設定的通訊名稱
        int ArySendIndex = -1;//通訊指標
        int SEND_BLE_INT = 0;//沒有要送出去的東西


        /**
         * Drops any current connection, then starts an unfiltered scan that keeps running until
         * stopScan, which connect and onUnbind call.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        void SearchBLE() {
            try {
                disconnect();
                scanLeDevice();
            } catch (Exception e) {
            }
        }

        /**
         * Starts an unfiltered scan with default settings; getBluetoothLeScanner returns null
         * while Bluetooth is off, and then nothing starts and no message is sent.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        private void scanLeDevice() {
            try {
                BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.startScan(mScanCallback);
                }
            } catch (Exception e) {
            }
        }

        /**
         * With the default scan settings each received advertisement gives a callback, so the same
         * device can be broadcast many times during one scan.
         */
        private ScanCallback mScanCallback = new ScanCallback() {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                try {
                    Log.e("TAG", "onScanResult: name: " + result.getDevice().getName() + ", address: " + result.getDevice().getAddress() + ", rssi: " + result.getRssi() + ", scanRecord: " + result.getScanRecord());
                    result.getDevice().getBluetoothClass();
                    // Payload is the device name, a slash and the address; a device without a name
                    // gives the text null before the slash, because string concatenation prints
                    // null.
                    String Swe_sum = result.getDevice().getName() + "/" + result.getDevice().getAddress();
                    Intent intent = new Intent();
                    intent.putExtra("Swe_sum", "" + Swe_sum);
                    intent.setAction("android.intent.action.test");
                    sendAppBroadcast(intent);
                    LasterMsg_strTemp01 = Swe_sum;


                } catch (Exception e) {
                }
            }
        };


        /**
         * Built while MyBinder is constructed with the service, so it posts to the main thread;
         * onServicesDiscovered uses it for the delayed notification setup.
         */
        Handler handler_ConnectReady3 = new Handler();

        /**
         * Repeats connect with the context, address and name kept from the last connect. It
         * returns true whatever happens; the real outcome arrives later as broadcasts.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public boolean Reconnect() {
            try {
                connect(reference.get(), linkBLEAddress, linkBLEName);
                return true;
            } catch (Exception e) {
            }
            return true;
        }

        /**
         * Stops the scan, remembers the target for Reconnect, then starts or reuses a GATT
         * connection. True means only that an attempt started or that an exception was swallowed;
         * false means it failed at once, with an Error broadcast. The connection result comes
         * later in onConnectionStateChange.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public boolean connect(Context context, String BLEAddress, String BLEDEVICE_NAME) {
            try {
                stopScan();
                linkBLEName = BLEDEVICE_NAME;
                linkBLEAddress = BLEAddress;
                Log.e("tag", "ConnectReady:1 (不廣播)");
                if (mBluetoothAdapter == null || BLEAddress == null) {
                    Log.e("TAG", "BluetoothAdapter not initialized or unspecified address.");
                    SendBroadcast("Error");//給他丟成錯誤訊息
                    ArySendIndex = -1;
                    return false;
                }

                Log.e("TAG", "connecting ");

                // Previously connected device.  Try to reconnect.
                if (mBluetoothDeviceAddress != null && BLEAddress.equals(mBluetoothDeviceAddress)
                        && mBluetoothGatt != null) {
                    // Same address as the existing GATT object: BluetoothGatt.connect reconnects
                    // that client instead of registering a new one.
                    Log.e("TAG", "尝试使用已有的GATT连接");
                    if (mBluetoothGatt.connect()) {
                        Log.e("TAG", "connecting :true");
                        return true;
                    } else {
                        Log.e("TAG", "connecting :false");
                        SendBroadcast("Error");//給他丟成錯誤訊息
                        return false;
                    }
                }
                final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(BLEAddress);
                if (device == null) {
                    Log.e("TAG", "Device not found.  Unable to connect.");
                    SendBroadcast("Error");//給他丟成錯誤訊息
                    return false;
                }


                // Before the new connectGatt replaces mBluetoothGatt, a still-pending attempt is
                // told to disconnect and its cache is refreshed through the old object.
                if (mConnectionStateIS == BluetoothProfile.STATE_CONNECTING) {
                    Log.e("tag", "正在連線中");
                    disconnect();
                    refreshDeviceCache();
                }
                // autoConnect false asks for a direct connection; success or failure arrives in
                // mGattCallback.onConnectionStateChange.
                mBluetoothGatt = device.connectGatt(context, false, mGattCallback);
                Log.e("TAG", "Trying to create a new connection.");
                mConnectionStateIS = BluetoothProfile.STATE_CONNECTING;
            } catch (Exception e1) {
            }

            return true;
        }

        /**
         * Reply reassembly buffer: each notification byte is appended as two lowercase hex digits
         * and an underscore, e.g. aa_05_.
         */
        String TEMP_CHARACTERISTIC_VALUE = "";
        Data ReSetData = new Data();

        /**
         * Bluetooth stack callbacks. Android runs them on a background binder thread, not the main
         * thread, alongside the Timer threads that change the same batch fields.
         */
        private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {


            // Stores the raw state, cancels any pending timeout and takes one of three paths.
            // Connected starts service discovery. Disconnected closes and refreshes the GATT and
            // reports Error. Any other state, connecting or disconnecting, also turns the adapter
            // off through turnOffBluetooth before reporting Error.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status,
                                                int newState) {
                try {
                    Log.e("ttg", "現在BLE的狀態:" + newState + "  ====================================================");
                    // Stored before branching, so the next connect sees the state exactly as the
                    // stack reported it.
                    mConnectionStateIS = newState;
                    if (newState == BluetoothProfile.STATE_CONNECTED) {

                        if (TIMER_TIMEOUT != null) {
                            TIMER_TIMEOUT.cancel();
                            TIMER_TIMEOUT = null;
                            Log.e("tag", "初始連線 TimeOut:關閉");
                        }

                        mConnectionState = STATE_CONNECTED;
                        // Discovery continues in onServicesDiscovered; no ConnectReady message is
                        // sent until then.
                        discoverServices();// 已連接到GATT服務器，尝试探索服務
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        if (TIMER_TIMEOUT != null) {
                            TIMER_TIMEOUT.cancel();
                            TIMER_TIMEOUT = null;
                            Log.e("tag", "初始連線 TimeOut:關閉");
                        }


                        // 與GATT服務器斷開連接,应该關閉並刷新設備緩存
                        mBluetoothGatt.close();
                        // refreshDeviceCache clears the stack's cached services for the device, so
                        // the next connection discovers them afresh. The Error broadcast then also
                        // cancels any timeout and ends a running batch.
                        refreshDeviceCache();
                        SendBroadcast("Error");//給他丟成錯誤訊息
                        ArySendIndex = -1;
                        mConnectionState = STATE_DISCONNECTED;
                    } else {
                        if (TIMER_TIMEOUT != null) {
                            TIMER_TIMEOUT.cancel();
                            TIMER_TIMEOUT = null;
                            Log.e("tag", "初始連線 TimeOut:關閉");
                        }


                        mBluetoothGatt.close();
                        refreshDeviceCache();
                        // turnOffBluetooth records whether the adapter was on, so a later
                        // turnOnBluetooth can restore it.
                        turnOffBluetooth();
                        SendBroadcast("Error");//給他丟成錯誤訊息

                        ArySendIndex = -1;
                        mConnectionState = STATE_DISCONNECTED;
                    }
                } catch (Exception e) {
                }

            }

            // On success it rebuilds the characteristic lookup, broadcasts ConnectReady:3, writes
            // a fixed string to the write characteristic and, one second later on the main thread,
            // enables notifications. On failure it disconnects and reports Error.
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                try {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        if (mBleDeviceService != null) {
                            mBleDeviceService = null;
                        }
                        // Each discovery replaces the lookup, so write and toggleNotification use
                        // this connection's services.
                        mBleDeviceService = new BleDeviceService(gatt.getServices());
                        Log.e("tag", "onServicesDiscovered Success");
                        mBleDeviceService.getCharactersticUUID(UUID.fromString(SERVICE_UUID));

                        // 連線良好，開始發送註冊訊號給藍芽版
                        Intent intent = new Intent();
                        String Swe_sum = "ConnectReady:3";
                        intent.putExtra("Swe_sum", "" + Swe_sum);
                        intent.setAction("android.intent.action.test");
                        sendAppBroadcast(intent);
                        LasterMsg_strTemp01 = Swe_sum;
                        BluetoothGattCharacteristic characteristic = mBleDeviceService.getCharacteristic(
                                UUID.fromString(SERVICE_UUID),
                                UUID.fromString(WRITE_UUID));
                        if (characteristic != null) {
                            // setValue with a String stores the text's bytes; the write's result
                            // comes back through onCharacteristicWrite.
                            characteristic.setValue("24284436");
                            // 开始写数据到需要改变的特性上
                            mBluetoothGatt.writeCharacteristic(characteristic);
                        }

                        //取得攜帶註冊的UUID
                        handler_ConnectReady3.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.e("tag", "註冊藍芽監聽~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
                                    // The one-second delay keeps this descriptor write from
                                    // overlapping the characteristic write above, because
                                    // BluetoothGatt accepts only one pending operation at a time
                                    // and refuses a second.
                                    toggleNotification(SERVICE_UUID, NOTIFY_UUID, true);
                                } catch (Exception e) {
                                }
                            }
                        }, 1000);
                    } else {//表示連線壞了
                        disconnect();
                        SendBroadcast("Error");//給他丟成錯誤訊息

                        ArySendIndex = -1;
                    }
                } catch (Exception e) {
                }
            }

            // Only logs the value; replies do not come this way but through
            // onCharacteristicChanged.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void onCharacteristicRead(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic, int status) {
                try {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        Log.i("ContentValues", "read characteristic success");
                        byte[] bytes = characteristic.getValue();
                        String value = new String(bytes);
                        Log.e("tag", "讀取的 訊息:" + value);
                    } else {
                        Log.i("ContentValues", "read characteristic fail " + status);
                    }
                } catch (Exception e) {
                }
            }

            // Continues a split frame: when the first segment's write succeeds while
            // is_split_pending is set, the counter and buffer are reset and the second segment is
            // written. A failed write reports Error and ends the batch.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void onCharacteristicWrite(BluetoothGatt gatt,
                                              BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                try {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        Log.i("ContentValues", "characteristic write success" + "  寫入成功");
                        Log.e("ContentValues", "characteristic write success" + "  寫入成功");

                        if (is_split_pending) {
                            // Reset to 0 so that the write of the second segment brings
                            // SEND_BLE_INT back to 1, the value onCharacteristicChanged waits for,
                            // as long as CommandAry is not empty.
                            SEND_BLE_INT = 0;
                            TEMP_CHARACTERISTIC_VALUE = "";
                            String segmentLog = "";
                            for (int d = 0; d < split_second_segment.length; d++) {
                                segmentLog = segmentLog + split_second_segment[d] + " ";
                            }
                            Log.e("tag", "太長=======發送第二段" + segmentLog);
                            // The name -1 given with the second segment is not sent; the reply is
                            // still matched to its command through ArySendIndex.
                            SendBLEByIndex_ReSetValue(split_second_segment, "-1");
                            is_split_pending = false;
                        }
                    } else {
                        Log.i("ContentValues", "characteristic write fail" + "  寫入失敗:" + status);
                        Log.e("ContentValues", "characteristic write fail" + "  寫入失敗:" + status);

                        SendBroadcast("Error");//給他丟成錯誤訊息

                        ArySendIndex = -1;

                    }
                } catch (Exception e) {
                }

            }

            // Rebuilds and dispatches replies. A framed reply starts with byte aa and carries its
            // total byte count in its second byte. Chunks are added to TEMP_CHARACTERISTIC_VALUE
            // until the count matches; then the reply is stored, broadcast with its batch index,
            // and the next batch command is sent. A first chunk that does not start with aa counts
            // as a whole reply at once. Example: chunk AA 05 01 gives aa_05_01_, three tokens
            // against length 5, so it waits; a next chunk 02 4E makes five and completes it.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            public void onCharacteristicChanged(BluetoothGatt gatt,
                                                BluetoothGattCharacteristic characteristic) {
                super.onCharacteristicChanged(gatt, characteristic);
                try {
                    Log.i("ContentValues", "onCharacteristicChanged: " + Arrays.toString(characteristic.getValue()) + " " + characteristic.getUuid().toString());

                    Log.e("tag", "使能成功，可以讀取值");
                    // A notification that arrives when not exactly one write is outstanding,
                    // either none or several without a reply, is dropped and the counter reset, so
                    // it never enters the buffer.
                    if (SEND_BLE_INT != 1) {
                        SEND_BLE_INT = 0;
                        return;
                    }
                    // Cleared at once; the incomplete-frame branch sets it back to 1 so that the
                    // next chunk of the same reply is accepted.
                    SEND_BLE_INT = 0;

                    String chunkHex = "";
                    byte[] value = characteristic.getValue();
                    for (int i = 0; i < value.length; i++) {
                        // Masking with 0xff turns the signed byte into 0..255, and the padding
                        // below makes single digits two wide: byte 0x05 gives 5, then 05, then
                        // 05_.
                        String byteHex = Integer.toHexString(value[i] & 0x000000ff);
                        byteHex = "00".substring(0, 2 - byteHex.length()) + byteHex;
                        chunkHex += byteHex + "_";
                    }
                        Log.e("tag", "在BLEService內收到通訊:" + chunkHex);

                    // Any accepted chunk ends the current wait; an incomplete frame starts a fresh
                    // timer further down.
                    if (TIMER_TIMEOUT != null) {
                        TIMER_TIMEOUT.cancel();
                        TIMER_TIMEOUT = null;
                        Log.e("tag", "收到Response了，關閉TIMER_TIMEOUT (1)");
                    }

                    TEMP_CHARACTERISTIC_VALUE += chunkHex;

                    // Only a buffer whose very first token is aa is parsed as a framed reply.
                    if (TEMP_CHARACTERISTIC_VALUE.indexOf("aa") == 0) {
                        String[] tokens = TEMP_CHARACTERISTIC_VALUE.split("_");
                        // With fewer than three tokens nothing more is done for this chunk.
                        if (tokens.length > 2) {
                            // The second byte is the frame length in bytes, header and checksum
                            // included, and is compared with the token count; split drops the
                            // trailing empty string after the last underscore, so aa_05_01_02_4e_
                            // counts 5.
                            int frameLength = Integer.parseInt(tokens[1], 16);
                            int len = TEMP_CHARACTERISTIC_VALUE.split("_").length;

                            Log.e("tag", "要判斷是否收集完成的 目前手上資料:      " + TEMP_CHARACTERISTIC_VALUE);

                            if (frameLength == len) {

                                if (TIMER_TIMEOUT != null) {
                                    TIMER_TIMEOUT.cancel();
                                    TIMER_TIMEOUT = null;
                                    Log.e("tag", "收到Response了，關閉TIMER_TIMEOUT (2)");
                                }
                                // With no batch running (ArySendIndex == -1) the reply has no name to
                                // be stored under; it is still broadcast, as on the other path.
                                if (ArySendIndex != -1)
                                    ReSetData.SetData(TEMP_CHARACTERISTIC_VALUE, ReSetIndex.get(ArySendIndex).toString());
                                String Swe_sum = TEMP_CHARACTERISTIC_VALUE;
                                Intent intent = new Intent();
                                intent.putExtra("Swe_sum", "" + Swe_sum);
                                // SendAryIndex ties the reply to its command in the batch; it is
                                // -1 when no batch runs.
                                intent.putExtra("SendAryIndex", "" + ArySendIndex);
                                intent.setAction("android.intent.action.test");
                                sendAppBroadcast(intent);
                                Log.e("tag", "廣播出去收到的:" + Swe_sum);
                                LasterMsg_strTemp01 = Swe_sum;
                                LasterMsg_ArySendIndex = "" + ArySendIndex;

                                //用於程式判斷用
                                try {

                                    if (ArySendIndex != -1 && CommandAry.size() != 0) {
                                        //給他丟出收到的通訊
                                        Log.e("tag", "通訊:" + CommandAry.get(ArySendIndex).toString() + " / 名稱:"+ ReSetIndex.get(ArySendIndex).toString() + "  / 收到的通訊回傳:" +  TEMP_CHARACTERISTIC_VALUE);
                                    }

                                } catch (Exception e) {

                                }
                                //用於程式判斷用

                                TEMP_CHARACTERISTIC_VALUE = "";
                                // Commands remain: advance and send the next one, so a batch moves
                                // forward one completed reply at a time.
                                if (ArySendIndex != -1 && ArySendIndex < ReSetIndex.size() - 1) {
                                    ArySendIndex++;
                                    SendBLEByIndex_ReSetValue_NoCRC(CommandAry.get(ArySendIndex).toString(), ReSetIndex.get(ArySendIndex).toString());
                                } else if (ArySendIndex != -1) {
                                    // Last step reached: a final name of -1 gives ArySend:OK, and
                                    // any other name gives AryGet:OK and may restart the batch.
                                    if (ReSetIndex.get(ArySendIndex).toString().equals("-1")) {
                                        Intent intent2 = new Intent();
                                        intent2.putExtra("Swe_sum", "ArySend:OK");
                                        intent2.setAction("android.intent.action.test");
                                        sendAppBroadcast(intent2);

                                    } else {
                                        Intent intent2 = new Intent();
                                        intent2.putExtra("Swe_sum", "AryGet:OK");
                                        intent2.setAction("android.intent.action.test");
                                        sendAppBroadcast(intent2);

                                        // getRunningTasks(1) returns the front task; when its top
                                        // activity's class name contains MainActivity_Display the
                                        // batch starts again from step 0, so the commands repeat
                                        // for as long as that screen stays in front.
                                        android.app.ActivityManager am1 = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                                        List<android.app.ActivityManager.RunningTaskInfo> taskInfo1 = am1.getRunningTasks(1);

                                        String ActiveName = taskInfo1.get(0).topActivity.getClassName();
                                        //判斷最上層是否為MainActivity_Display
                                        if (ActiveName.contains("MainActivity_Display")) {
                                            if (ArySendIndex != -1) {
                                                // On this framed-reply path a batch of exactly two
                                                // commands is not restarted; the other path restarts
                                                // whatever the size.
                                                if (CommandAry.size() == 2) {

                                                } else {
                                                    ArySendIndex = 0;
                                                    SendBLEByIndex_ReSetValue_NoCRC(CommandAry.get(ArySendIndex).toString(), ReSetIndex.get(ArySendIndex).toString());
                                                }
                                            }
                                        } else {
                                            // Another screen is in front: the batch ends, and
                                            // later replies are broadcast with index -1.
                                            ArySendIndex = -1;
                                        }
                                    }
                                }
                                TEMP_CHARACTERISTIC_VALUE = "";
                            } else {
                                // Frame not complete: accept the next notification and, if no
                                // timer runs, start one that broadcasts TimeOut-1 and drops the
                                // batch and buffer after TIMEOUT_S.
                                SEND_BLE_INT = 1;
                                //尚未建立完成 開啟TIMER_TIMEOUT (3)
                                if (TIMER_TIMEOUT == null) {
                                    Log.e("tag", "尚未建立完成 開啟TIMER_TIMEOUT (3)");
                                    TIMER_TIMEOUT = new Timer();
                                    TIMER_TIMEOUT.schedule(new TimerTask() {
                                        @Override
                                        public void run() {
                                            SEND_BLE_INT = 0;
                                            Log.e("tag", "TimeOut_____________啟動1");
                                            //給他丟成錯誤訊息
                                            Intent intent = new Intent();
                                            intent.putExtra("Swe_sum", "" + "TimeOut" + "-1");
                                            intent.putExtra("SendAryIndex", "" + ArySendIndex);
                                            intent.setAction("android.intent.action.test");
                                            sendAppBroadcast(intent);

                                            TEMP_CHARACTERISTIC_VALUE = "";
                                            ArySendIndex = -1;
                                            LasterMsg_strTemp01 = "TimeOut-1";
                                            LasterMsg_ArySendIndex = "" + ArySendIndex;
                                        }
                                    }, TIMEOUT_S); //5秒
                                }
                            }
                        }
                    } else {
                        // Buffer not starting with aa: taken as a complete reply straight away,
                        // whatever its length.
                        if (TIMER_TIMEOUT != null) {
                            TIMER_TIMEOUT.cancel();
                            TIMER_TIMEOUT = null;
                        }

                        Log.e("tag", "收到Response了，關閉TIMER_TIMEOUT (4)");

                        String Swe_sum = TEMP_CHARACTERISTIC_VALUE;
                        Intent intent = new Intent();
                        intent.putExtra("Swe_sum", "" + Swe_sum);
                        intent.putExtra("SendAryIndex", "" + ArySendIndex);
                        intent.setAction("android.intent.action.test");
                        sendAppBroadcast(intent);

                        LasterMsg_strTemp01 = Swe_sum;
                        LasterMsg_ArySendIndex = "" + ArySendIndex;

                        Log.e("tag", "ArySendIndex:" + ArySendIndex);

                        //用於程式判斷用
                        try {

                            if (ArySendIndex != -1 && CommandAry.size() != 0) {
                                //給他丟出收到的通訊
                                Log.e("tag", "通訊:" + CommandAry.get(ArySendIndex).toString() + " / 名稱:"+ ReSetIndex.get(ArySendIndex).toString() + "  / 收到的通訊回傳:" + TEMP_CHARACTERISTIC_VALUE);
                            }

                        } catch (Exception e) {

                        }
                        //用於程式判斷用


                        if (ArySendIndex != -1) {
                            // Stored under its name unless that name is -1; the framed path above
                            // stores it whenever a batch runs.
                            if (!ReSetIndex.get(ArySendIndex).toString().equals("-1")) {
                                ReSetData.SetData(TEMP_CHARACTERISTIC_VALUE, ReSetIndex.get(ArySendIndex).toString());
                            }

                            TEMP_CHARACTERISTIC_VALUE = "";
                            // Same advance-or-finish steps as the framed path, except that here
                            // the finish message is also kept in LasterMsg_strTemp01 and a batch
                            // that ends on a stored name restarts whatever its size.
                            if (ArySendIndex != -1 && ArySendIndex < ReSetIndex.size() - 1) {
                                ArySendIndex++;
                                SendBLEByIndex_ReSetValue_NoCRC(CommandAry.get(ArySendIndex).toString(), ReSetIndex.get(ArySendIndex).toString());
                            } else if (ArySendIndex != -1) {
                                if (ReSetIndex.get(ArySendIndex).toString().equals("-1")) {
                                    Intent intent2 = new Intent();
                                    intent2.putExtra("Swe_sum", "ArySend:OK");
                                    intent2.setAction("android.intent.action.test");
                                    sendAppBroadcast(intent2);

                                    LasterMsg_strTemp01 = "ArySend:OK";
                                } else {
                                    Intent intent2 = new Intent();
                                    intent2.putExtra("Swe_sum", "AryGet:OK");
                                    intent2.setAction("android.intent.action.test");
                                    sendAppBroadcast(intent2);
                                    LasterMsg_strTemp01 = "AryGet:OK";

                                    android.app.ActivityManager am1 = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                                    List<android.app.ActivityManager.RunningTaskInfo> taskInfo1 = am1.getRunningTasks(1);

                                    String ActiveName = taskInfo1.get(0).topActivity.getClassName();
                                    //判斷最上層是否為MainActivity_Display
                                    if (ActiveName.contains("MainActivity_Display")) {
                                        if (ArySendIndex != -1) {
                                            ArySendIndex = 0;
                                            SendBLEByIndex_ReSetValue_NoCRC(CommandAry.get(ArySendIndex).toString(), ReSetIndex.get(ArySendIndex).toString());
                                        }
                                    } else {
                                        ArySendIndex = -1;
                                    }
                                }
                            }
                        }

                        TEMP_CHARACTERISTIC_VALUE = "";
                    }
                } catch (Exception e) {
                }
            }

        // Second half of the notification setup started by toggleNotification.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            try {
                // A successful descriptor write means notifications from the NOTIFY_UUID
                // characteristic will arrive. From here on, replies can reach onCharacteristicChanged.
                if (status == BluetoothGatt.GATT_SUCCESS) {

                    Log.e("ContentValues", "Notification/indication  enabled successfully");
                    Log.e("ContentValues", "Notification/indication  enabled successfully-1");

                    Intent intent = new Intent();
                    Log.e("ContentValues", "Notification/indication  enabled successfully-2");
                    String Swe_sum = "ConnectReady:4";
                    intent.putExtra("Swe_sum", "" + Swe_sum);
                    Log.e("ContentValues", "Notification/indication  enabled successfully-3");
                    intent.setAction("android.intent.action.test");
                    Log.e("ContentValues", "Notification/indication  enabled successfully-4");
                    sendAppBroadcast(intent);
                    Log.e("ContentValues", "Notification/indication  enabled successfully-5");

                    LasterMsg_strTemp01 = Swe_sum;
                    Log.e("ContentValues", "Notification/indication  enabled successfully-6");


                } else {

                    // Failure: Error : is broadcast and any running batch ends, though the
                    // connection itself is left open.
                    Log.e("ContentValues", "Notification/indication enabled failed");

                    Intent intent = new Intent();
                    intent.putExtra("Swe_sum", "Error :");
                    intent.setAction("android.intent.action.test");
                    sendAppBroadcast(intent);
                    ArySendIndex = -1;
                }
            } catch (Exception e) {
            }
        }
    };

        /**
         * Standard Bluetooth UUID of the Client Characteristic Configuration Descriptor, 0x2902,
         * whose value tells the peer whether to send notifications.
         */
        String CLIENT_CHARACTERISTIC_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";

        /**
         * Both steps are needed: setCharacteristicNotification only makes this phone pass
         * notifications on to the callback, and writing the descriptor tells the device to send
         * them. The result comes back in onDescriptorWrite. With a null mBleDeviceService it
         * returns with no message.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void toggleNotification(String UUID_SERVICE, String UUID_CHARACTERISTIC, boolean enable) {
            try {
                // Without an adapter or GATT object nothing can be set up, so Error : is broadcast
                // and any batch ends.
                if (mBluetoothAdapter == null || mBluetoothGatt == null) {
                    Log.w("ContentValues", "BluetoothAdapter not initialized");
                    Log.e("ContentValues", "BluetoothAdapter not initialized");
                    //給他丟成錯誤訊息
                    Intent intent = new Intent();
                    intent.putExtra("Swe_sum", "Error :");
                    intent.setAction("android.intent.action.test");
                    sendAppBroadcast(intent);
                    ArySendIndex = -1;
                    return;
                }


                //如果存在
                if (mBleDeviceService != null) {
                    Log.e("tag", "mBleDeviceService != null");
                    BluetoothGattCharacteristic characteristic = mBleDeviceService.getCharacteristic(
                            UUID.fromString(UUID_SERVICE),
                            UUID.fromString(UUID_CHARACTERISTIC));
                    if (characteristic != null) {
                        Log.e("tag", "進來1");
                        final int properties = characteristic.getProperties();
                        // Only a characteristic with the notify property is set up; otherwise
                        // Error : is broadcast and the batch ends.
                        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                            Log.e("tag", "進來2");
                            UUID descriptorUUID = UUID.fromString(CLIENT_CHARACTERISTIC_CONFIG);
                            Log.e("tag", "進來3");
                            mBluetoothGatt.setCharacteristicNotification(
                                    characteristic, enable);
                            Log.e("tag", "進來4");
                            final BluetoothGattDescriptor descriptor = characteristic
                                    .getDescriptor(descriptorUUID);
                            Log.e("tag", "進來5");
                            // getDescriptor returns null when the characteristic lacks that
                            // descriptor; the resulting exception is swallowed and no message is
                            // sent.
                            descriptor
                                    .setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            Log.e("tag", "進來6");
                            // Queues the descriptor write with ENABLE_NOTIFICATION_VALUE; its
                            // outcome arrives in onDescriptorWrite.
                            mBluetoothGatt.writeDescriptor(descriptor);
                        } else {
                            Log.e("ContentValues",
                                    "characteristic has no notification property");
                            //給他丟成錯誤訊息
                            Intent intent = new Intent();
                            intent.putExtra("Swe_sum", "Error :");
                            intent.setAction("android.intent.action.test");
                            sendAppBroadcast(intent);
                            ArySendIndex = -1;
                        }
                    } else {
                        Log.e("ContentValues", "null characteristic");
                        //給他丟成錯誤訊息
                        Intent intent = new Intent();
                        intent.putExtra("Swe_sum", "Error :");
                        intent.setAction("android.intent.action.test");
                        sendAppBroadcast(intent);
                        ArySendIndex = -1;

                    }
                }
            } catch (Exception e) {
            }
        }

        /**
         * Two uppercase hex digits per byte with no separators, e.g. {0x0A, 0xFF} gives 0AFF.
         * Empty input gives empty text, and a failure such as null input also returns empty text.
         */
        public String bytesToHex(byte[] bytes) {
            try {
                final char[] HEX_ARRAY = "0123456789ABCDEF".toCharArray();
                char[] hexChars = new char[bytes.length * 2];
                for (int j = 0; j < bytes.length; j++) {
                    int v = bytes[j] & 0xFF;
                    hexChars[j * 2] = HEX_ARRAY[v >>> 4];
                    hexChars[j * 2 + 1] = HEX_ARRAY[v & 0x0F];
                }
                return new String(hexChars);
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * With a null adapter or scanner the exception is swallowed, so it can be called when no
         * scan runs.
         */
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void stopScan() {
            try {
                BluetoothLeScanner bluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                bluetoothLeScanner.stopScan(mScanCallback);
            } catch (Exception e) {
            }
        }

        /**
         * Characteristic lookup built by onServicesDiscovered; it is null until the first
         * discovery succeeds, and write and toggleNotification report an error or do nothing while
         * it is null.
         */
        private BleDeviceService mBleDeviceService;

        /**
         * The result arrives in onServicesDiscovered; without a GATT object nothing happens.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void discoverServices() {
            try {
                if (mBluetoothGatt != null)
                    mBluetoothGatt.discoverServices();
            } catch (Exception e1) {
            }
        }

        /**
         * Queues a write of bytes to the given characteristic. When the adapter, GATT, lookup or
         * characteristic is missing it broadcasts Error :, ends the batch and cancels the timeout.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        private void write(String UUID_SERVICE, String UUID_CHARACTERISTIC, byte[] bytes) {
            try {
                // SEND_BLE_INT rises only while CommandAry holds commands, so replies are handled
                // only after SendBLEByIndex_ReSetValue_NoCRC_Ary has filled the list; two writes
                // without a reply leave it at 2, and the next notification is then dropped.
                if (CommandAry != null && CommandAry.size() != 0)
                    SEND_BLE_INT++;

                Log.e("tag", "紀錄送出去的狀態:" + SEND_BLE_INT);

                if (mBluetoothAdapter == null || mBluetoothGatt == null) {
                    //給他丟成錯誤訊息
                    Intent intent = new Intent();
                    intent.putExtra("Swe_sum", "Error :");
                    intent.setAction("android.intent.action.test");
                    sendAppBroadcast(intent);
                    ArySendIndex = -1;
                    if (TIMER_TIMEOUT != null) {
                        TIMER_TIMEOUT.cancel();
                        TIMER_TIMEOUT = null;
                    }
                    Log.e("tag", "寫出發生錯誤，關閉TIMER_TIMEOUT");
                    return;
                }


                if (mBleDeviceService == null) {
                    //給他丟成錯誤訊息
                    Intent intent = new Intent();
                    intent.putExtra("Swe_sum", "Error :");
                    intent.setAction("android.intent.action.test");
                    sendAppBroadcast(intent);
                    ArySendIndex = -1;
                    if (TIMER_TIMEOUT != null) {
                        TIMER_TIMEOUT.cancel();
                        TIMER_TIMEOUT = null;
                    }
                    Log.e("tag", "寫出發生錯誤，關閉TIMER_TIMEOUT");
                    return;
                }


                BluetoothGattCharacteristic characteristic = mBleDeviceService.getCharacteristic(
                        UUID.fromString(UUID_SERVICE),
                        UUID.fromString(UUID_CHARACTERISTIC));
                if (characteristic != null) {//檢查characteristic此值是否存在
                    characteristic.setValue(bytes);
                    // writeCharacteristic only queues the write, and its result comes to
                    // onCharacteristicWrite; the connect call that follows returning false is
                    // treated as a lost link and reported as Error :.
                    mBluetoothGatt.writeCharacteristic(characteristic);

                    //寫入完成回調onCharacteristicWrite()

                    if (!mBluetoothGatt.connect()) {
                        //給他丟成錯誤訊息
                        Intent intent = new Intent();
                        intent.putExtra("Swe_sum", "Error :");
                        intent.setAction("android.intent.action.test");
                        sendAppBroadcast(intent);
                        ArySendIndex = -1;
                        if (TIMER_TIMEOUT != null) {
                            TIMER_TIMEOUT.cancel();
                            TIMER_TIMEOUT = null;
                        }
                        Log.e("tag", "寫出發生錯誤，關閉TIMER_TIMEOUT");

                    }
                } else {
                    Log.i("ContentValues", "null characteristic");
                    //給他丟成錯誤訊息
                    Intent intent = new Intent();
                    intent.putExtra("Swe_sum", "Error :");
                    intent.setAction("android.intent.action.test");
                    sendAppBroadcast(intent);
                    ArySendIndex = -1;
                    if (TIMER_TIMEOUT != null) {
                        TIMER_TIMEOUT.cancel();
                        TIMER_TIMEOUT = null;
                    }
                    Log.e("tag", "寫出發生錯誤，關閉TIMER_TIMEOUT");
                }
            } catch (Exception e1) {
            }
        }

        /**
         * Starts a batch: copies the two lists, sets ArySendIndex to 0 and sends the first
         * command; later steps are sent from onCharacteristicChanged as each reply completes. The
         * names list must be at least as long as the commands list. An empty list makes get(0)
         * throw, which is swallowed with nothing sent and ArySendIndex left at 0.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        void SendBLEByIndex_ReSetValue_NoCRC_Ary(ArrayList commands, ArrayList names) {
            try {
                ArySendIndex = 0;
                CommandAry.clear();
                // The copy constructors give the batch its own lists, so later changes to the
                // caller's lists do not reach the running batch.
                CommandAry = new ArrayList(commands);
                ReSetIndex.clear();
                ReSetIndex = new ArrayList(names);

                SendBLEByIndex_ReSetValue_NoCRC(CommandAry.get(ArySendIndex).toString(), ReSetIndex.get(ArySendIndex).toString());

            } catch (Exception ex) {
            }
        }


        /**
         * Sends one command given as space-separated hex bytes without 0x, such as AA 05 01 02.
         * The name version sends the text's bytes as they are; a command containing ? is refused;
         * anything else gets a checksum byte and a 5-second timeout, and is split in two when
         * longer than 20 bytes.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        void SendBLEByIndex_ReSetValue_NoCRC(String ConnectBLEString, String ModeConfigName) {
            try {

                // Sending happens only while BLE_SERVICE_OPEN is true. onCreate and onDestroy
                // both set it to true.
                if (!BLE_SERVICE_OPEN) {
                    return;
                }

                Log.e("tag", "SendBLEByIndex_ReSetValue_NoCRC:" + ConnectBLEString + "/" + ModeConfigName);


                // The version request goes out as plain text bytes with no checksum, and its
                // timeout broadcasts TimeOut with no suffix.
                if (ModeConfigName.equals("version")) {
                    TEMP_CHARACTERISTIC_VALUE = "";


                    byte[] bytes = (ConnectBLEString.getBytes());  //字串轉成byte陣列

                    write(SERVICE_UUID, WRITE_UUID, bytes);
                    Log.e("tag", "撰寫通訊，啟動TIMER_TIMEOUT");
                    if (TIMER_TIMEOUT != null) {
                        TIMER_TIMEOUT.cancel();
                        TIMER_TIMEOUT = null;
                    }
                    if (TIMER_TIMEOUT == null) {
                        TIMER_TIMEOUT = new Timer();
                        TIMER_TIMEOUT.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                SEND_BLE_INT = 0;
                                Log.e("tag", "TimeOut_____________藍芽版本");
                                //給他丟成錯誤訊息
                                Intent intent = new Intent();
                                intent.putExtra("Swe_sum", "" + "TimeOut");
                                intent.setAction("android.intent.action.test");
                                sendAppBroadcast(intent);

                                TEMP_CHARACTERISTIC_VALUE = "";
                                ArySendIndex = -1;
                                LasterMsg_strTemp01 = "TimeOut";
                                LasterMsg_ArySendIndex = "" + ArySendIndex;

                            }
                        }, TIMEOUT_S); //5秒
                    }
                    return;
                }

                // A ? in the text is refused with a False:Command= broadcast before any timer is
                // touched, so a timeout already running keeps going.
                if (ConnectBLEString.indexOf("?") != -1) {
                    //給他丟成錯誤訊息
                    Intent intent = new Intent();
                    intent.putExtra("Swe_sum", "False:" + "Command=" + ConnectBLEString);
                    intent.setAction("android.intent.action.test");
                    sendAppBroadcast(intent);
                    return;
                }

                Log.e("tag", "撰寫通訊，啟動TIMER_TIMEOUT");
                // Any older timeout is replaced so that only this command's wait counts; this one
                // broadcasts TimeOut-2.
                if (TIMER_TIMEOUT != null) {
                    TIMER_TIMEOUT.cancel();
                    TIMER_TIMEOUT = null;
                }
                if (TIMER_TIMEOUT == null) {

                    TIMER_TIMEOUT = new Timer();
                    TIMER_TIMEOUT.schedule(new TimerTask() {
                        @Override
                        public void run() {


                            SEND_BLE_INT = 0;
                            Log.e("tag", "TimeOut_____________啟動2");
                            //給他丟成錯誤訊息
                            Intent intent = new Intent();
                            intent.putExtra("Swe_sum", "" + "TimeOut" + "-2");
                            intent.setAction("android.intent.action.test");
                            sendAppBroadcast(intent);

                            TEMP_CHARACTERISTIC_VALUE = "";
                            ArySendIndex = -1;
                            LasterMsg_strTemp01 = "TimeOut-2";
                            LasterMsg_ArySendIndex = "" + ArySendIndex;


                        }
                    }, TIMEOUT_S); //5秒
                }


                String[] sumArr = ConnectBLEString.split(" ");


                // Checksum is 0x100 minus the low byte of the sum of all bytes. For AA 05 01 02
                // the sum is 0xB2, and 0x100 − 0xB2 = 0x4E. A low byte of 0 gives 0x100, written
                // 100.
                int sum = 0;
                for (int i = 0; i < sumArr.length; i++) {
                    // Integer.decode throws on a token that is not hex, such as the empty token a
                    // double space produces; the catch then drops the command after its timer has
                    // already started.
                    sum += Integer.decode(to0x(sumArr[i]));
                }
                String HexStr = Integer.toHexString(Integer.decode(to0x("100")) - (sum & Integer.decode(to0x("FF"))));
                // Keeps the last two digits, so 100 becomes 00; the padding that follows turns a
                // one-digit result such as b, from 0x0B, into 0b.
                if (HexStr.length() >= 3)
                    HexStr = HexStr.substring(HexStr.length() - 2, HexStr.length());
                //補00
                HexStr = "00".substring(0, 2 - HexStr.length()) + HexStr;
                Log.e("tag", "SendBLEByIndex_ReSetValue_YES CRC:" + HexStr);
                // The frame is the command bytes plus the checksum, e.g. AA 05 01 02 4E; values
                // are cast to byte, so 0xAA is stored as -86.
                byte[] frame = new byte[sumArr.length + 1];


                for (int i = 0; i < frame.length - 1; i++) {
                    frame[i] = (byte) Integer.decode(to0x(sumArr[i])).intValue();
                }
                frame[sumArr.length] = (byte) Integer.decode(to0x(HexStr)).intValue();

                Log.e("tag", "寫出的通訊:" + ConnectBLEString + " " + HexStr + "/" + ModeConfigName);
                //封包過長不行
                if (frame.length > 20) {

                    // Frames over 20 bytes exceed the 20-byte payload of the default 23-byte ATT
                    // MTU and go out as a 20-byte first segment and the rest, e.g. 25 bytes as 20
                    // and 5.
                    Log.e("tag", "傳送太長_in");
                    // Except at the first step of a batch, the calling thread sleeps 1.5 seconds
                    // first; for later batch steps that is the thread running the GATT callbacks.
                    if (ArySendIndex != 0) {
                        Thread.currentThread().sleep(1500);//阻斷線程
                    }

                    // Cancelled here and made again only after the first segment has been handed
                    // to write; that timer broadcasts TimeOut-3.
                    if (TIMER_TIMEOUT != null) {
                        TIMER_TIMEOUT.cancel();
                        TIMER_TIMEOUT = null;
                    }

                    Log.e("tag", "傳送太長");
                    byte[] firstSegment = new byte[20];
                    String firstSegmentLog = "";
                    for (int i = 0; i < firstSegment.length; i++) {
                        firstSegment[i] = frame[i];
                        firstSegmentLog += frame[i] + " ";
                    }
                    Log.e("tag", "太長拆出來的第一段:" + firstSegmentLog);
                    // Zeroed so that the first segment's write makes SEND_BLE_INT 1;
                    // onCharacteristicWrite zeroes it again before the second segment.
                    SEND_BLE_INT = 0;
                    TEMP_CHARACTERISTIC_VALUE = "";
                    byte[] secondSegment = new byte[frame.length - firstSegment.length];
                    int c = 0;
                    String secondSegmentLog = "";
                    for (int i = firstSegment.length; i < frame.length; i++) {
                        secondSegment[c] = frame[i];
                        secondSegmentLog += secondSegment[c] + " ";
                        c++;
                    }
                    Log.e("tag", "太長拆出來的第二段:" + secondSegmentLog);
                    SEND_BLE_INT = 0;
                    TEMP_CHARACTERISTIC_VALUE = "";

                    // 第二段待第一段寫入完成後於onCharacteristicWrite送出
                    split_second_segment = secondSegment;
                    is_split_pending = true;

                    // split_second_segment and is_split_pending must be set before this write.
                    // onCharacteristicWrite sends the second segment only once the first write is
                    // acknowledged, and only while is_split_pending is true.
                    Log.e("tag", "太長=======發送第一段" + firstSegmentLog);
                    SendBLEByIndex_ReSetValue(firstSegment, ModeConfigName);
                    if (TIMER_TIMEOUT == null) {
                        TIMER_TIMEOUT = new Timer();
                        TIMER_TIMEOUT.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                SEND_BLE_INT = 0;
                                Log.e("tag", "TimeOut_____________啟動3");
                                //給他丟成錯誤訊息
                                Intent intent = new Intent();
                                intent.putExtra("Swe_sum", "" + "TimeOut" + "-3");
                                intent.setAction("android.intent.action.test");
                                sendAppBroadcast(intent);

                                TEMP_CHARACTERISTIC_VALUE = "";
                                ArySendIndex = -1;
                                LasterMsg_strTemp01 = "TimeOut-3";
                                LasterMsg_ArySendIndex = "" + ArySendIndex;

                            }
                        }, TIMEOUT_S); //5秒

                    }

                } else {
                    // Frames of 20 bytes or fewer go out in a single write after the buffer is
                    // cleared for the reply.
                    Log.e("tag", "符合 長度  傳送出通訊=========================");
                    TEMP_CHARACTERISTIC_VALUE = "";
                    SendBLEByIndex_ReSetValue(frame, ModeConfigName);
                }
            } catch (Exception e) {
            }
        }

        /**
         * is_split_pending and split_second_segment hold the pending second segment of a split
         * frame between the two writes.
         */
        Boolean is_split_pending = false;
        byte[] split_second_segment;

        /**
         * Hands the frame to write on the write characteristic; ModeConfigName is not sent.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        void SendBLEByIndex_ReSetValue(byte[] frame, String ModeConfigName) {
            try {
                write(SERVICE_UUID, WRITE_UUID, frame);
            } catch (Exception e) {
            }
        }

        /**
         * Prefixes 0x so that Integer.decode reads the text as hex: AA becomes 0xAA, which is 170.
         */
        String to0x(String str) {

            return "0x" + str;
        }


        /**
         * Asks the GATT to disconnect; the result comes to onConnectionStateChange, whose
         * disconnected branch closes the GATT and broadcasts Error. Without an adapter or GATT it
         * only logs.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void disconnect() {
            if (mBluetoothAdapter == null || mBluetoothGatt == null) {
                Log.i("ContentValues", "BluetoothAdapter not initialized");
                return;
            }
            try {
                mBluetoothGatt.disconnect();
            } catch (Exception e1) {
            }
        }

        /**
         * Same disconnect request as disconnect, with the null check inside the try.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        public void disconnect_force() {
            try {
                if (mBluetoothAdapter == null || mBluetoothGatt == null) {
                    Log.i("ContentValues", "BluetoothAdapter not initialized");
                    return;
                }
                mBluetoothGatt.disconnect();
            } catch (Exception e1) {
            }
        }

        /**
         * True for any state other than disconnected, which includes connected.
         */
        boolean CheckBLE() {
            return mConnectionState == BluetoothProfile.STATE_DISCONNECTED ? false : true;
        }


        /**
         * Cancels the pending reply timeout so no TimeOut broadcast follows; batch state and
         * buffer are left as they are.
         */
        public void CloseTimeOut() {
            try {
                Log.e("tag", "手動，關閉TIMER_TIMEOUT");
                if (TIMER_TIMEOUT != null) {
                    TIMER_TIMEOUT.cancel();
                    TIMER_TIMEOUT = null;
                }
            } catch (Exception e) {
            }
        }








        /**
         * Set by turnOffBluetooth when the adapter was on before being disabled; turnOnBluetooth
         * enables the adapter again only in that case and then clears it.
         */
        boolean Default_BLEOPEN_TYPE = false;

        /**
         * Notes whether the adapter is on, then asks the default adapter to disable itself. It
         * returns disable's result, or false when there is no adapter or a call throws; a null
         * mBluetoothAdapter throws before anything changes.
         */
        public boolean turnOffBluetooth() { //關閉藍芽
            try {
                if (mBluetoothAdapter.isEnabled()) {
                    Default_BLEOPEN_TYPE = true;
                } else {
                    Default_BLEOPEN_TYPE = false;
                }

                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (null != bluetoothAdapter) {
                    return bluetoothAdapter.disable();
                }
            } catch (Exception e) {
            }
            return false;
        }

        /**
         * Enables the adapter only if turnOffBluetooth found it on, and clears the flag either
         * way, so a second call returns false.
         */
        public boolean turnOnBluetooth() {
            try {
                if (!Default_BLEOPEN_TYPE)
                    return false;

                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (null != bluetoothAdapter) {
                    Default_BLEOPEN_TYPE = false;
                    return bluetoothAdapter.enable();
                }
            } catch (Exception e) {
            }
            Default_BLEOPEN_TYPE = false;
            return false;
        }


        /**
         * Results of getSystem, and the build.prop keys whose presence selects each one.
         */
        public final String SYS_EMUI = "sys_emui";
        public final String SYS_MIUI = "sys_miui";
        public final String SYS_FLYME = "sys_flyme";
        private final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
        private final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
        private final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
        private final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
        private final String KEY_EMUI_VERSION = "ro.build.version.emui";
        private final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";

        /**
         * Loads build.prop from the system directory and returns SYS_MIUI if any of the first
         * three keys exists, else SYS_EMUI for any of the next three, else SYS_FLYME when
         * ro.build.display.id contains flyme in any letter case. It returns null when nothing
         * matches or the file cannot be read.
         */
        public String getSystem() {
            String SYS = null;
            try {
                Properties prop = new Properties();
                // try-with-resources closes the stream even when load throws; an IOException then
                // reaches the catch below and gives null.
                try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                    prop.load(in);
                }
                if (prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                        || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                        || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null) {
                    SYS = SYS_MIUI;//小米
                } else if (prop.getProperty(KEY_EMUI_API_LEVEL, null) != null
                        || prop.getProperty(KEY_EMUI_VERSION, null) != null
                        || prop.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) != null) {
                    SYS = SYS_EMUI;//華為
                } else if (getMeizuFlymeOSFlag().toLowerCase().contains("flyme")) {
                    SYS = SYS_FLYME;//魅族
                } else
                    SYS = null;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            return SYS;
        }

        /**
         * Reads ro.build.display.id, or empty text when it is absent or cannot be read.
         */
        public String getMeizuFlymeOSFlag() {
            return getSystemProperty("ro.build.display.id", "");
        }

        /**
         * Calls the hidden static SystemProperties.get(name, default) through reflection, with the
         * class as the ignored receiver; any reflection failure returns defaultValue.
         */
        private String getSystemProperty(String propName, String defaultValue) {
            String value = defaultValue;
            try {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class, String.class);
                value = (String) (get.invoke(c, propName, defaultValue));
            } catch (Exception e) {
            }
            return value;
        }

    /**
     * Sends one status text, records it as the latest message and cancels the pending timeout, so
     * each Error reported through here also ends the wait for a reply.
     */
    void SendBroadcast(String Swe_sum) {
        try {
            Intent intent = new Intent();
            intent.putExtra("Swe_sum", "" + Swe_sum);
            intent.setAction("android.intent.action.test");
            sendAppBroadcast(intent);

            mBinder.LasterMsg_strTemp01 = Swe_sum;


            Log.e("tag", "發出通訊結果，關閉TIMER_TIMEOUT");
            if (TIMER_TIMEOUT != null) {
                TIMER_TIMEOUT.cancel();
                TIMER_TIMEOUT = null;
            }
        } catch (Exception e) {
        }
    }



        private void sendAppBroadcast(Intent intent) {
            Context context = reference.get();
            // setPackage limits delivery to receivers inside this app's own package, so scan
            // results and replies are not delivered to other apps.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }

        //解決藍芽快取舊數據
        public boolean refreshDeviceCache() {
            // Calls BluetoothGatt's hidden refresh method through reflection to clear the stack's
            // cached services for the device. It returns refresh's result, or false when there is
            // no GATT object or the reflection fails.
            try {
                if (mBluetoothGatt != null) {
                    try {
                        BluetoothGatt gatt = mBluetoothGatt;
                        Method refresh = gatt.getClass().getMethod("refresh");
                        if (refresh != null) {
                            boolean result = (Boolean) refresh.invoke(gatt);
                            if (result) {
                                Log.e("Tag", "反射關閉:成功");
                            } else {
                                Log.e("Tag", "反射關閉:1失敗");
                            }
                            return result;
                        }
                    } catch (Exception e) {
                        Log.e("ContentValues", "An exception occured while refreshing device");
                        Log.e("Tag", "反射關閉:2失敗");

                    }
                }
                Log.e("Tag", "反射關閉:3失敗");
            } catch (Exception e) {
            }

            return false;
        }
    }
}
