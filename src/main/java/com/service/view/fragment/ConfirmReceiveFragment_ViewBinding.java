/*
 * Connects ConfirmReceiveFragment's bound fields to views in an inflated layout and routes clicks
 * on the upload image and barcode-scan icon to the fragment's onClick. The constructor fills every
 * field at once. unbind reverses that exactly once, nulling fields and detaching the two listeners
 * it attached. The fragment creates an instance in onCreateView through ButterKnife.bind and calls
 * unbind in onDestroyView.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.joanzapata.iconify.widget.IconTextView;
import com.nuosheng.courier.R;

public class ConfirmReceiveFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private ConfirmReceiveFragment target;

    /**
     * Kept only so unbind can detach the click listeners set in the constructor.
     */
    private View uploadPackageView;
    private View barcodeScanView;

    /**
     * Each lookup is required: a missing id or a view of the wrong type fails here, naming the
     * field in the message, instead of leaving a null field behind.
     */
    public ConfirmReceiveFragment_ViewBinding(final ConfirmReceiveFragment target, View source) {
        this.target = target;

        target.reduceWeight = Utils.findRequiredViewAsType(source, R.id.reduce_weight, "field 'reduceWeight'", IconTextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.addWeight = Utils.findRequiredViewAsType(source, R.id.add_weight, "field 'addWeight'", IconTextView.class);
        target.tvOutlay = Utils.findRequiredViewAsType(source, R.id.tv_outlay, "field 'tvOutlay'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_upload_package, "field 'ivUploadPackage' and method 'onClick'");
        target.ivUploadPackage = Utils.castView(view, R.id.iv_upload_package, "field 'ivUploadPackage'", ImageView.class);
        uploadPackageView = view;
        // A debouncing listener, so rapid repeated taps do not open several upload dialogs; the
        // view id decides the branch in onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", Button.class);
        target.tvFromAddress = Utils.findRequiredViewAsType(source, R.id.tv_from_address, "field 'tvFromAddress'", TextView.class);
        target.tvToAddressCity = Utils.findRequiredViewAsType(source, R.id.tv_to_address_city, "field 'tvToAddressCity'", TextView.class);
        target.tvToAddressDetail = Utils.findRequiredViewAsType(source, R.id.tv_to_address_detail, "field 'tvToAddressDetail'", TextView.class);
        target.layoutTo = Utils.findRequiredViewAsType(source, R.id.layout_to, "field 'layoutTo'", RelativeLayout.class);
        target.expressName = Utils.findRequiredViewAsType(source, R.id.express_name, "field 'expressName'", TextView.class);
        target.expressNo = Utils.findRequiredViewAsType(source, R.id.express_no, "field 'expressNo'", EditText.class);
        view = Utils.findRequiredView(source, R.id.barcode_scan, "field 'barcodeScan' and method 'onClick'");
        target.barcodeScan = Utils.castView(view, R.id.barcode_scan, "field 'barcodeScan'", IconTextView.class);
        barcodeScanView = view;
        // Same routing for the scan icon; onClick starts ScanOrderActivity with request code 1.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutExpressNo = Utils.findRequiredViewAsType(source, R.id.layout_express_no, "field 'layoutExpressNo'", LinearLayout.class);
        target.expressNoSplit = Utils.findRequiredView(source, R.id.express_no_split, "field 'expressNoSplit'");
    }

    @Override
    public void unbind() {
        ConfirmReceiveFragment target = this.target;
        // A second call throws instead of running silently, because the first call already nulled
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.reduceWeight = null;
        target.tvWeight = null;
        target.addWeight = null;
        target.tvOutlay = null;
        target.ivUploadPackage = null;
        target.tvSubmit = null;
        target.tvFromAddress = null;
        target.tvToAddressCity = null;
        target.tvToAddressDetail = null;
        target.layoutTo = null;
        target.expressName = null;
        target.expressNo = null;
        target.barcodeScan = null;
        target.layoutExpressNo = null;
        target.expressNoSplit = null;

        // Detaching the listeners drops their references to the fragment, which is now target's
        // former value.
        uploadPackageView.setOnClickListener(null);
        uploadPackageView = null;
        barcodeScanView.setOnClickListener(null);
        barcodeScanView = null;
    }
}
