/*
 * Stand-in for the device's numeric-address check (libcore.net.InetAddressUtils), for Robolectric
 * tests that upload to the CRM stand-in server's OSS bucket. Robolectric's own shadow resolves the
 * name, so "localhost" counts as an IP there; the Aliyun OSS SDK 2.9.5 then builds its IP-style URL
 * with a null Host header and fails. A device accepts only literal addresses, so the SDK sends
 * CNAME style (PUT http://localhost:<port>/<objectKey>), which the stand-in serves.
 * Use: @Config(shadows = crmstub.LiteralAddressShadow.class) or "shadows=crmstub.LiteralAddressShadow"
 * in robolectric.properties.
 */
package crmstub;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false)
public class LiteralAddressShadow {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !(address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":"))) {
            return null;
        }
        try {
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
