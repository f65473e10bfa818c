/*
 * Two callbacks, cancel and sure, each handed the RemindDlg concerned.
 */
package com.service.view.widget.dialog.listen;

import com.service.view.widget.dialog.RemindDlg;

public interface OnRemindListener {
    void cancel(RemindDlg reminddlg);
    void sure(RemindDlg reminddlg);
}
