/*
 * One shared, stateless Func1 that casts each value to BluetoothDevice and returns
 * PrintActivity.access$3500 of it. Other types throw ClassCastException.
 */
package com.service.view.activity;

import android.bluetooth.BluetoothDevice;

import rx.functions.Func1;

final class PrintDeviceFunc implements Func1 {
  private PrintDeviceFunc() {
  }

  @Override
  public Object call(Object value) {
    return PrintActivity.access$3500((BluetoothDevice) value);
  }

  public static Func1 getInstance() {
    return instance;
  }

  private static final PrintDeviceFunc instance = new PrintDeviceFunc();
}
