/*
 * Binds SendCodeFragment's phone field, code field and send view by id from the inflated layout.
 * unbind clears them again, and it may run only once.
 */
package com.service.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.nuosheng.courier.R;
import com.xw.repo.XEditText;

public class SendCodeFragment_ViewBinding implements Unbinder {
    private SendCodeFragment target;

    public SendCodeFragment_ViewBinding(SendCodeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has the wrong type, naming the
        // field in the message.
        target.etTelView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_tel_view, "field 'etTelView'", XEditText.class);
        target.etCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.idSend = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.id_send, "field 'idSend'", TextView.class);
    }

    @Override
    public void unbind() {
        SendCodeFragment target = this.target;
        // A second call to unbind fails, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etTelView = null;
        target.etCode = null;
        target.idSend = null;
    }
}
