/*
 * Declares five no-argument callbacks, one for each share destination.
 */
package com.service.view.widget.dialog.listen;

public interface ShareListener {
    void selSinaShare();
    void selQZoneShare();
    void selQQShare();
    void selWexinShare();
    void selWexinFriendShare();
}
