/*
 * Stand-in for the power meter, a Bluetooth LE device, working on Robolectric's Bluetooth shadows.
 * It is not the real meter: it advertises, connects, offers the UART service the app uses, takes
 * the app's writes and answers each request from its own state, as a meter in the field does.
 */
package com.fenrotec.shenq_huang.power_meter.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class PowerMeter {

    public static final UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID NOTIFY = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /** A notification carries at most 20 bytes at the default MTU. */
    private static final int PAYLOAD = 20;

    /** One meter id's settings and what it measures. */
    public static class Channel {
        public String name;
        /** 34 3P4W, 33 3P3W-3CT, 32 3P3W-2CT, 12 1P2W, 13 1P3W. */
        public int phaseSystem;
        /** Bits 01 A, 02 B, 04 C. */
        public int channelUsage;
        public int ctCurrent;
        public boolean digitalOutput;
        /** Phases A, B and C. */
        public float[] volts = new float[3];
        public float[] amps = new float[3];
        public float[] watts = new float[3];
        public int[] wattHours = new int[3];
        public float hertz;
    }

    public final String name;
    public final String address;

    /** Ids firstId .. firstId+count-1 are in use. */
    public int count = 1;
    public int firstId;
    /** 00 for 333 mV CTs, otherwise 5 A. Fixed by the hardware. */
    public int ctType = 1;
    public int[] mac = {0x11, 0x22, 0x33, 0x44, 0x55, 0x66};
    public int[] firmware = {1, 2, 3, 4};
    public String dongleHardware = "1.0";
    public String dongleFirmware = "2.0";

    /** 0 until the meter has been set up and its settings saved. */
    public int firstSetting;
    /** 00 RS-485, 01 Ethernet. */
    public int modbusType;
    public int slaveId;
    /** b7 stop bits, b6 data bits, b5-4 parity, b3-0 baud rate. */
    public int serialPort;
    public int[] ip;
    public int[] subnetMask;
    public int[] gateway;
    public int port;
    public final Channel[] channels = new Channel[8];
    /** Date and time as last set: year, month, day, hour, minute, second. */
    public int[] clock;

    /** False while the meter takes writes but answers none. */
    public boolean answering = true;
    /** When not 0, every write is refused with this error code. */
    public int errorCode;

    private BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;
    private boolean linkUp;
    private byte[] pending;
    private final Handler radio = new Handler(Looper.getMainLooper());

    public PowerMeter(String name, String address) {
        this.name = name;
        this.address = address;
        for (int i = 0; i < channels.length; i++) {
            channels[i] = new Channel();
        }
        resetToDefaults();
    }

    /** The settings a new meter leaves the factory with; Reset_to_default puts them back. */
    public void resetToDefaults() {
        firstSetting = 0;
        modbusType = 0;
        slaveId = 1;
        serialPort = 0x43;
        ip = new int[]{192, 168, 1, 100};
        subnetMask = new int[]{255, 255, 255, 0};
        gateway = new int[]{192, 168, 1, 1};
        port = 502;
        for (int i = 0; i < channels.length; i++) {
            Channel channel = channels[i];
            channel.name = String.format("Meter_%02d", i);
            channel.phaseSystem = 0x34;
            channel.channelUsage = 0x07;
            channel.ctCurrent = 100;
            channel.digitalOutput = false;
        }
    }

    /** Puts the meter in the phone's range: it advertises, and a connection reaches it. */
    public void putInRange() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, 0));
    }

    private void connected(final BluetoothGatt newGatt) {
        gatt = newGatt;
        app = shadowOf(newGatt).getGattCallback();
        linkUp = false;
        pending = null;
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).setGattCallback(new Link());
        // The link comes up after connectGatt returns, as a radio's does.
        radio.post(() -> shadowOf(newGatt).notifyConnection(address));
    }

    /**
     * Stands between the app and the shadow: it hears every write, and passes on a CONNECTED event
     * only for a link that is down (the shadow reports one on every gatt.connect()).
     */
    private class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED && linkUp) {
                return;
            }
            linkUp = newState == BluetoothProfile.STATE_CONNECTED;
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // The radio acknowledges a write after writeCharacteristic has returned.
            radio.post(() -> app.onCharacteristicWrite(g, characteristic, status));
            if (WRITE.equals(characteristic.getUuid())) {
                received(characteristic.getValue().clone());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            app.onCharacteristicChanged(g, characteristic);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }
    }

    /** Takes one write: ASCII text, or an A5 frame, which a 20-byte first part may continue. */
    private void received(byte[] bytes) {
        if (pending != null) {
            bytes = concat(pending, bytes);
            pending = null;
        }
        if ((bytes[0] & 0xff) != 0xA5) {
            String text = new String(bytes, StandardCharsets.US_ASCII);
            if (text.equals("@version#")) {
                reply((dongleHardware + "," + dongleFirmware).getBytes(StandardCharsets.US_ASCII));
            }
            return;
        }
        if (bytes.length == PAYLOAD && (bytes[1] & 0xff) > PAYLOAD) {
            pending = bytes;
            return;
        }
        request(bytes[2] & 0xff, bytes[3] & 0xff, (bytes[4] & 0xff) == 1,
                bytes.length > 6 ? Arrays.copyOfRange(bytes, 5, bytes.length - 1) : new byte[0]);
    }

    private void request(int id, int command, boolean write, byte[] data) {
        if (write && errorCode != 0) {
            reply(new byte[]{(byte) errorCode, (byte) command});
            return;
        }
        if (write) {
            set(id, command, data);
            reply(frame(command));
            return;
        }
        int[] payload = get(id, command);
        if (payload != null) {
            reply(frame(payload));
        }
    }

    /** A read's payload, or null for a command the meter does not know. */
    private int[] get(int id, int command) {
        Channel c = channels[id];
        switch (command) {
            case 0x00: return firmware;
            case 0x01: return new int[]{modbusType};
            case 0x02: return new int[]{slaveId};
            case 0x03: return new int[]{serialPort};
            case 0x05: return ip;
            case 0x06: return subnetMask;
            case 0x07: return gateway;
            case 0x08: return new int[]{port >> 8, port & 0xff};
            case 0x09: return mac;
            case 0x0A:
                int[] ids = new int[count];
                for (int i = 0; i < count; i++) {
                    ids[i] = firstId + i;
                }
                return ids;
            case 0x0B: return name(c.name);
            case 0x0C: return new int[]{c.phaseSystem};
            case 0x0D: return new int[]{c.channelUsage};
            case 0x0E: return new int[]{c.ctCurrent >> 8, c.ctCurrent & 0xff};
            case 0x0F: return new int[]{ctType};
            case 0x10: case 0x11: case 0x12: return float32(c.volts[command - 0x10]);
            case 0x13: return float32((c.volts[0] + c.volts[1] + c.volts[2]) / 3);
            case 0x14: case 0x15: case 0x16: return float32(c.amps[command - 0x14]);
            case 0x17: return float32((c.amps[0] + c.amps[1] + c.amps[2]) / 3);
            case 0x18: case 0x19: case 0x1A: return float32(c.watts[command - 0x18]);
            case 0x39: return float32(c.watts[0] + c.watts[1] + c.watts[2]);
            case 0x1B: case 0x1C: case 0x1D: return float32(voltAmperes(c, command - 0x1B));
            case 0x3A: return float32(voltAmperes(c, 0) + voltAmperes(c, 1) + voltAmperes(c, 2));
            case 0x26: case 0x27: case 0x28:
                return float32(ratio(c.watts[command - 0x26], voltAmperes(c, command - 0x26)));
            case 0x3B:
                return float32(ratio(c.watts[0] + c.watts[1] + c.watts[2],
                        voltAmperes(c, 0) + voltAmperes(c, 1) + voltAmperes(c, 2)));
            case 0x1E: case 0x1F: case 0x20: return int32(c.wattHours[command - 0x1E]);
            case 0x21: return int32(c.wattHours[0] + c.wattHours[1] + c.wattHours[2]);
            case 0x29: return float32(c.hertz);
            case 0x34: return new int[]{c.digitalOutput ? 1 : 0};
            case 0x38: return new int[]{firstSetting};
            default: return null;
        }
    }

    private void set(int id, int command, byte[] data) {
        Channel c = channels[id];
        int[] d = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            d[i] = data[i] & 0xff;
        }
        switch (command) {
            case 0x01: modbusType = d[0]; break;
            case 0x02: slaveId = d[0]; break;
            case 0x03: serialPort = d[0]; break;
            case 0x05: ip = d; break;
            case 0x06: subnetMask = d; break;
            case 0x07: gateway = d; break;
            case 0x08: port = d[0] << 8 | d[1]; break;
            case 0x0B: c.name = new String(data, StandardCharsets.UTF_16BE).replace("\u0000", ""); break;
            case 0x0C: c.phaseSystem = d[0]; break;
            case 0x0D:
                if (d.length > 0) {
                    c.channelUsage = d[0];
                }
                break;
            case 0x0E: c.ctCurrent = d[0] << 8 | d[1]; break;
            case 0x34: c.digitalOutput = d[0] != 0; break;
            case 0x35: clock = d; break;
            case 0x36: resetToDefaults(); break;
            case 0x37: firstSetting = 1; break;
            default: break;
        }
    }

    private static float voltAmperes(Channel c, int phase) {
        return c.volts[phase] * c.amps[phase];
    }

    private static float ratio(float watts, float voltAmperes) {
        return voltAmperes == 0 ? 0 : watts / voltAmperes;
    }

    private static int[] name(String name) {
        byte[] text = name.getBytes(StandardCharsets.UTF_16BE);
        int[] out = new int[30];
        for (int i = 0; i < out.length && i < text.length; i++) {
            out[i] = text[i] & 0xff;
        }
        return out;
    }

    private static int[] float32(float value) {
        return int32(Float.floatToIntBits(value));
    }

    private static int[] int32(int value) {
        byte[] b = ByteBuffer.allocate(4).putInt(value).array();
        return new int[]{b[0] & 0xff, b[1] & 0xff, b[2] & 0xff, b[3] & 0xff};
    }

    /** AA, the frame's total length, the payload and the byte that makes the sum 0 mod 256. */
    private static byte[] frame(int... payload) {
        byte[] out = new byte[payload.length + 3];
        out[0] = (byte) 0xAA;
        out[1] = (byte) out.length;
        int sum = 0xAA + out.length;
        for (int i = 0; i < payload.length; i++) {
            out[i + 2] = (byte) payload[i];
            sum += payload[i];
        }
        out[out.length - 1] = (byte) (0x100 - (sum & 0xff));
        return out;
    }

    /** Sends a reply as notifications of at most 20 bytes, after the write call has returned. */
    private void reply(byte[] bytes) {
        if (!answering) {
            return;
        }
        for (int from = 0; from < bytes.length; from += PAYLOAD) {
            final byte[] part = Arrays.copyOfRange(bytes, from, Math.min(bytes.length, from + PAYLOAD));
            final BluetoothGatt to = gatt;
            radio.post(() -> {
                if (linkUp && to == gatt) {
                    notify.setValue(part);
                    app.onCharacteristicChanged(to, notify);
                }
            });
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(a, 0, a.length);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }
}
