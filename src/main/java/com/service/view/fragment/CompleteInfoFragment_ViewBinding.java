/*
 * Connects CompleteInfoFragment's annotated fields to the views in a layout and routes clicks on
 * the three image views to its onClick. The constructor looks up each view by id and assigns it to
 * the matching field. unbind clears every field and listener, and may run only once per binding.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.nuosheng.courier.R;
import com.xw.repo.XEditText;

public class CompleteInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fields; setting it to null marks the binding as cleared.
   */
  private CompleteInfoFragment target;

  /**
   * These views are kept only so unbind can remove the click listeners set on them.
   */
  private View userAvatarView;
  private View imgIdCardView;
  private View imgIdCardBackView;

  public CompleteInfoFragment_ViewBinding(final CompleteInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source; the description string names the
    // field and method in that error.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onClick'");
    target.userAvatar = butterknife.internal.Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    userAvatarView = view;
    // DebouncingOnClickListener drops a click that follows another click too quickly, across all
    // bound views.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.name = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.idCard = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", XEditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.img_id_card, "field 'imgIdCard' and method 'onClick'");
    target.imgIdCard = butterknife.internal.Utils.castView(view, R.id.img_id_card, "field 'imgIdCard'", ImageView.class);
    imgIdCardView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.img_id_card_back, "field 'imgIdCardBack' and method 'onClick'");
    target.imgIdCardBack = butterknife.internal.Utils.castView(view, R.id.img_id_card_back, "field 'imgIdCardBack'", ImageView.class);
    imgIdCardBackView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.next = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", Button.class);
  }

  @Override
  public void unbind() {
    CompleteInfoFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what makes the null checks in the fragment's saveData and
    // updateNextState take effect.
    target.userAvatar = null;
    target.name = null;
    target.idCard = null;
    target.imgIdCard = null;
    target.imgIdCardBack = null;
    target.next = null;

    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    imgIdCardView.setOnClickListener(null);
    imgIdCardView = null;
    imgIdCardBackView.setOnClickListener(null);
    imgIdCardBackView = null;
  }
}
