/*
 * Forwards wheel picker selections to AddBankFragment.picker with the picker, selected item and
 * position unchanged; unlike the city listener, it carries no list of its own.
 */
package com.service.view.fragment;

import com.aigestudio.wheelpicker.WheelPicker;

final class AddBankPickerListener implements WheelPicker.OnItemSelectedListener {
  private final AddBankFragment fragment;

  private AddBankPickerListener(final AddBankFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Returns a fresh listener on every call, bound to the given fragment.
   */
  public static WheelPicker.OnItemSelectedListener create(final AddBankFragment fragment) {
    return new AddBankPickerListener(fragment);
  }

  @Override
  public void onItemSelected(final WheelPicker picker, final Object data, final int position) {
    fragment.picker(picker, data, position);
  }
}
