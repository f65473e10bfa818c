// Stand-in for ivbaranov's RxBluetooth (RxJava 1 line): the device's Bluetooth adapter with
// discovery results and RFCOMM connections as Observables.
package com.github.ivbaranov.rxbluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public class RxBluetooth {

    private final Context context;
    private final BluetoothAdapter adapter;

    public RxBluetooth(Context context) {
        this.context = context;
        this.adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /** True when the device has a Bluetooth adapter. */
    public boolean isBluetoothAvailable() {
        return adapter != null;
    }

    public boolean isBluetoothEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    /** Asks the user to switch Bluetooth on; the answer comes to activity.onActivityResult. */
    public void enableBluetooth(Activity activity, int requestCode) {
        if (!isBluetoothEnabled()) {
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode);
        }
    }

    public boolean startDiscovery() {
        return adapter != null && adapter.startDiscovery();
    }

    public boolean cancelDiscovery() {
        return adapter != null && adapter.cancelDiscovery();
    }

    /**
     * Emits each device reported by an ACTION_FOUND broadcast. The receiver is registered on
     * subscribe and unregistered on unsubscribe; the stream never completes by itself.
     */
    public Observable<BluetoothDevice> observeDevices() {
        return Observable.create(new Observable.OnSubscribe<BluetoothDevice>() {
            @Override
            public void call(final Subscriber<? super BluetoothDevice> subscriber) {
                final BroadcastReceiver receiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (device != null && !subscriber.isUnsubscribed()) {
                            subscriber.onNext(device);
                        }
                    }
                };
                context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        try {
                            context.unregisterReceiver(receiver);
                        } catch (IllegalArgumentException ignored) {
                            // Already unregistered, e.g. when the activity was torn down first.
                        }
                    }
                }));
            }
        });
    }

    /** Opens an RFCOMM socket to the device for the service uuid, emits it once connected. */
    public Observable<BluetoothSocket> observeConnectDevice(final BluetoothDevice device, final UUID uuid) {
        return Observable.fromCallable(new Callable<BluetoothSocket>() {
            @Override
            public BluetoothSocket call() throws Exception {
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(uuid);
                try {
                    socket.connect();
                } catch (IOException e) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                        // The connect failure is the error reported.
                    }
                    throw e;
                }
                return socket;
            }
        });
    }
}
