/*
 * Binds a QueryLogisticsFragment's number field, submit button and company label, and sends clicks
 * on submit and on the barcode scan view to the fragment's onClick. The scan view has no field in
 * the fragment and is held only here, so that unbind can remove its listener. unbind nulls the
 * fields, detaches both listeners and throws if it has already been called.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nuosheng.courier.R;

public class QueryLogisticsFragment_ViewBinding implements Unbinder {
  private QueryLogisticsFragment target;

  private View viewSubmit;

  private View viewBarcodeScan;

  public QueryLogisticsFragment_ViewBinding(final QueryLogisticsFragment target, View source) {
    this.target = target;

    View view;
    target.expressNo = Utils.findRequiredViewAsType(source, R.id.express_no, "field 'expressNo'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    // Looked up only for its click; the fragment keeps no reference to this view, so the lookup
    // text names just the method.
    view = Utils.findRequiredView(source, R.id.barcode_scan, "method 'onClick'");
    viewBarcodeScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    QueryLogisticsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expressNo = null;
    target.submit = null;
    target.companyName = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewBarcodeScan.setOnClickListener(null);
    viewBarcodeScan = null;
  }
}
