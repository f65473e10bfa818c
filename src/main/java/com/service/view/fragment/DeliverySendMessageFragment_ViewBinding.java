/*
 * Looks up each view the fragment needs in the inflated layout, assigns it to the fragment's
 * fields, and routes clicks on four of them to the fragment's onClick. The fragment keeps this
 * Unbinder and calls unbind from onDestroyView. unbind nulls the fields and removes the listeners
 * so the views no longer reference the fragment. A second call throws.
 */
package com.service.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;
import com.service.view.widget.VisualizerView;
import com.xw.repo.XEditText;

public class DeliverySendMessageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  private DeliverySendMessageFragment target;

  /**
   * The four clickable views are kept only so unbind can remove their listeners.
   */
  private View messageContentView;

  private View iconVoiceView;

  private View iconSendView;

  private View voiceDoneView;

  /**
   * Each required lookup throws if the id is absent or the view has another type, and the message
   * names the field and method involved.
   */
  public DeliverySendMessageFragment_ViewBinding(final DeliverySendMessageFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.message_content, "field 'messageContent' and method 'onClick'");
    target.messageContent = Utils.castView(view, R.id.message_content, "field 'messageContent'", TextView.class);
    messageContentView = view;
    // The debouncing listener drops clicks that follow one another too quickly, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast in one call and are not kept here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.icon_voice, "field 'iconVoice' and method 'onClick'");
    target.iconVoice = Utils.castView(view, R.id.icon_voice, "field 'iconVoice'", IconTextView.class);
    iconVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.editMobile = Utils.findRequiredViewAsType(source, R.id.edit_mobile, "field 'editMobile'", XEditText.class);
    view = Utils.findRequiredView(source, R.id.icon_send, "field 'iconSend' and method 'onClick'");
    target.iconSend = Utils.castView(view, R.id.icon_send, "field 'iconSend'", IconTextView.class);
    iconSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", VisualizerView.class);
    target.layoutVoice = Utils.findRequiredViewAsType(source, R.id.layout_voice, "field 'layoutVoice'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.voice_done, "field 'voiceDone' and method 'onClick'");
    target.voiceDone = Utils.castView(view, R.id.voice_done, "field 'voiceDone'", TextView.class);
    voiceDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeliverySendMessageFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageContent = null;
    target.recyclerView = null;
    target.iconVoice = null;
    target.editMobile = null;
    target.iconSend = null;
    target.voice = null;
    target.layoutVoice = null;
    target.voiceDone = null;

    // Listeners are removed before the references are dropped.
    messageContentView.setOnClickListener(null);
    messageContentView = null;
    iconVoiceView.setOnClickListener(null);
    iconVoiceView = null;
    iconSendView.setOnClickListener(null);
    iconSendView = null;
    voiceDoneView.setOnClickListener(null);
    voiceDoneView = null;
  }
}
