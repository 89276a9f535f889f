/*
 * Wraps the GATT service list handed in at construction and looks up services and characteristics
 * in it by UUID. getCharacteristic builds on getService, which scans the list in order and logs
 * each service UUID at error level. getCharactersticUUID logs every characteristic of one service
 * and returns a single UUID.
 */
package com.fenrotec.shenq_huang.power_meter;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.util.Log;

import java.util.List;
import java.util.UUID;

/**
 * 设备的service
 */
 public class BleDeviceService {



    /**
     * Held as given; the lookups read it in list order and never change it.
     */
    private final List<BluetoothGattService> bluetoothGattServices;

    public BleDeviceService(List<BluetoothGattService> bluetoothGattServices) {
        this.bluetoothGattServices = bluetoothGattServices;
    }

    public List<BluetoothGattService> getBluetoothGattServices() {
        return bluetoothGattServices;
    }

    /**
     * 根据服务的uuid拿到servie
     * @param uuid
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public BluetoothGattService getService(@NonNull UUID uuid) {
        for (BluetoothGattService service : bluetoothGattServices) {
            Log.e("tag","Service UUID:"+service.getUuid());
            // The first service with an equal UUID wins. The result is null when none matches or
            // the list is empty.
            if (service.getUuid().equals(uuid)) {
                return service;
            }
        }
        return null;
    }

    /**
     *  根据service的uuid和Bluetooth的uuid得到该service下该uuid的Bluetooth对象
     * @param suuid
     * @param cuuid
     * @return
     */
    public  BluetoothGattCharacteristic getCharacteristic(@NonNull UUID suuid,
                                                                 @NonNull UUID cuuid) {
        BluetoothGattService service = getService(suuid);
        if (service != null) {
            BluetoothGattCharacteristic characteristic =
                    service.getCharacteristic(cuuid);
            // The result is null when the service is missing or has no characteristic with that
            // UUID.
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }

    /**
     * 由服务的UUID获取到该服务所匹配到的Characteristic UUID
     * @param suuid
     */
    public UUID getCharactersticUUID(@NonNull UUID suuid){
        BluetoothGattService service = getService(suuid);
        UUID uuid = service.getUuid();
        //获取该指定uuid对应的service下的BluetoothGattCharacteristic
        List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
        int row = characteristics.size();
        //BluetoothGattCharacteristic具备三个属性 可读、可写以及可通知
        int property;
        UUID characterUUID = null;
        // Each pass overwrites characterUUID, so the UUID of the last characteristic is returned,
        // or null for a service with no characteristics.
        for (int i = 0; i < row; i++) {
            property = characteristics.get(i).getProperties();
            characterUUID = characteristics.get(i).getUuid();


            // Properties is a bitmask of BluetoothGattCharacteristic PROPERTY_ flags, printed in
            // decimal; for example, read (0x02) plus notify (0x10) logs as 18.
            Log.e("tag","CharactersticUUID:"+characterUUID+"   Properties:"+property);

        }

        return characterUUID;

    }


}
