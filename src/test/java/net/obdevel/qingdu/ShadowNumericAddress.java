/*
 * Replaces the platform's numeric-address parse for tests. Only digits and dots, or hex digits
 * with at least one colon (optionally in brackets), are turned into an address; anything else
 * gives null, so host names such as localhost are never looked up.
 */
package net.obdevel.qingdu;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadow: libcore's numeric-address check as a device does it, literals only. Robolectric's
 * own shadow looks the name up, so there "localhost" counts as an IP address and the OSS SDK
 * refuses the file store's https://localhost:port endpoint ("endpoint should not be format with
 * https://ip"), which a device accepts. For tests that upload (@Config(shadows = ...)).
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class ShadowNumericAddress {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !address.matches("[0-9.]+|\\[?[0-9a-fA-F:.%]*:[0-9a-fA-F:.%]*\\]?")) {
            return null;
        }
        try {
            // getByName turns the literal into an address, and an UnknownHostException becomes
            // null, as the no-throw form of the method requires.
            return InetAddress.getByName(address);
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
