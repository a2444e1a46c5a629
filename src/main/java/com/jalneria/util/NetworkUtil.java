/*
 * Scans every network interface, then each interface's addresses, in the order the platform lists
 * them, and stops at the first match.
 */
package com.jalneria.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class NetworkUtil {

	/** The device's first non-loopback IPv4 address, or "" if it has none. */
	public static String getIpAddress(Context context) {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
		}
		// Reached both when no address qualifies and when listing interfaces throws, so callers
		// cannot tell the two cases apart.
		return "";
	}
}
