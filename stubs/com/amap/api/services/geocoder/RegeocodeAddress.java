// Stand-in for the AMap search SDK's RegeocodeAddress, filled from an android.location.Address.
// The formatted address is the Address's first line, or else its parts joined from province down
// to feature name. The district code (adcode) is the Address extra "adcode", or else its postal code.
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeAddress {

    private final String formatAddress;
    private final String adCode;

    RegeocodeAddress(Address address) {
        if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
            formatAddress = address.getAddressLine(0);
        } else {
            StringBuilder text = new StringBuilder();
            String[] parts = {address.getAdminArea(), address.getLocality(), address.getSubLocality(),
                    address.getThoroughfare(), address.getSubThoroughfare(), address.getFeatureName()};
            for (String part : parts) {
                if (part != null) {
                    text.append(part);
                }
            }
            formatAddress = text.toString();
        }
        String code = address.getExtras() != null ? address.getExtras().getString("adcode") : null;
        adCode = code != null ? code : address.getPostalCode();
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getAdCode() {
        return adCode;
    }
}
