// Stand-in for ivbaranov's RxBluetooth BluetoothConnection (RxJava 1 line): reads and writes a
// connected BluetoothSocket.
package com.github.ivbaranov.rxbluetooth;

import android.bluetooth.BluetoothSocket;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.Observable;
import rx.Subscriber;

public class BluetoothConnection {

    private final BluetoothSocket socket;
    private final InputStream inputStream;
    private final OutputStream outputStream;
    private volatile boolean connected;
    private Observable<Byte> byteStream;

    public BluetoothConnection(BluetoothSocket socket) throws Exception {
        if (socket == null) {
            throw new IllegalArgumentException("Bluetooth socket can't be null");
        }
        this.socket = socket;
        try {
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        } catch (IOException e) {
            throw new Exception("Can't get stream from bluetooth socket", e);
        }
        connected = true;
    }

    /**
     * Emits every byte read from the socket, reading on the subscribing thread until the stream
     * ends or the connection is closed (then it completes) or a read fails (then it errs). All
     * subscribers share one reader.
     */
    public synchronized Observable<Byte> observeByteStream() {
        if (byteStream == null) {
            byteStream = Observable.create(new Observable.OnSubscribe<Byte>() {
                @Override
                public void call(Subscriber<? super Byte> subscriber) {
                    try {
                        while (!subscriber.isUnsubscribed()) {
                            int b = inputStream.read();
                            if (b < 0) {
                                break;
                            }
                            subscriber.onNext((byte) b);
                        }
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onCompleted();
                        }
                    } catch (IOException e) {
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        if (connected) {
                            subscriber.onError(e);
                        } else {
                            subscriber.onCompleted();
                        }
                    }
                }
            }).share();
        }
        return byteStream;
    }

    /** Writes and flushes the bytes; false if the connection is closed or the write fails. */
    public boolean send(byte[] bytes) {
        if (!connected) {
            return false;
        }
        try {
            outputStream.write(bytes);
            outputStream.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void closeConnection() {
        connected = false;
        closeQuietly(inputStream);
        closeQuietly(outputStream);
        try {
            socket.close();
        } catch (IOException ignored) {
            // Nothing more to release.
        }
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Closing is best effort.
        }
    }
}
