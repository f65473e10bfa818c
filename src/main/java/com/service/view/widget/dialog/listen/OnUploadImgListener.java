/*
 * Receives UploadImgDlg's choice: photo after the camera check, or gallery.
 */
package com.service.view.widget.dialog.listen;

public interface OnUploadImgListener {
    void photo();
    void gallery();
}
