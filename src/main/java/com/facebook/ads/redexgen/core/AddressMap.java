/*
 * Turns the machine's IPv4 and IPv6 addresses into a small map that is then written into JSON,
 * measured and compared. The constructor walks an address enumeration once through
 * buildAddressMap. Each kept address is stored under one of two labels read from tableBytes, one
 * for IPv4 and one for IPv6. ACu writes the non-empty entries as a nested object, ACe sums their
 * lengths, and A7G checks two instances entry by entry. The static initializer fills tableBytes
 * before any label can be read.
 */
package com.facebook.ads.redexgen.core;

import android.annotation.SuppressLint;

import com.facebook.ads.redexgen.X.MapSignalValue;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class AddressMap implements MapSignalValue {
    /**
     * Shared byte table set once by initTable in the static block, so decodeString always has data
     * to slice.
     */
    public static byte[] tableBytes;
    /**
     * Holds at most one address per family, because a later address of the same family overwrites
     * the earlier one in buildAddressMap.
     */
    public final Map<String, String> addresses;

    @Override
    @SuppressLint({"BadMethodUse-java.lang.String.length"})
    public final int ACe() {
        int length = 0;
        Iterator<Map.Entry<String, String>> iterator = this.addresses.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> address = iterator.next();
            length += address.getKey().length() + address.getValue().length();
        }
        return length;
    }

    @Override
    public final JSONObject ACu(Object key, JSONObject target) throws JSONException {
        return putAddressesInto((String) key, target);
    }

    /**
     * Copies only the usable entries into a fresh object. If none survive the filter, target is
     * returned untouched and no key is added.
     */
    private final JSONObject putAddressesInto(String key, JSONObject target) throws JSONException {
        boolean hasEntries = false;
        JSONObject entries = new JSONObject();
        Iterator<Map.Entry<String, String>> iterator = this.addresses.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> address = iterator.next();
            // Only entries with a non-empty key and value are written.
            if (address.getKey() != null && !address.getKey().isEmpty()
                    && address.getValue() != null && !address.getValue().isEmpty()) {
                hasEntries = true;
                entries.put(address.getKey(), address.getValue());
            }
        }
        if (hasEntries) {
            // JSONObject.put returns the same object it was called on, so this assignment keeps
            // target pointing at the caller's object.
            target = target.put(key, entries);
        }
        return target;
    }

    /**
     * Copies bytes start to start+length from the table and subtracts key+76 from each, wrapping
     * within a byte. For example, 100 with key 10 becomes 14. A start past the table's end throws.
     */
    public static String decodeString(int start, int length, int key) {
        byte[] bytes = Arrays.copyOfRange(tableBytes, start, start + length);
        for (int index = 0; index < bytes.length; index++) {
            bytes[index] = (byte) (bytes[index] - key - 76);
        }
        return new String(bytes);
    }

    @Override
    public final boolean A7G(Object candidate) {
        AddressMap otherMap = (AddressMap) candidate;
        if (this.addresses == null || otherMap.addresses == null) {
            return this.addresses == null && otherMap.addresses == null;
        }
        if (this.addresses.size() != otherMap.addresses.size()) {
            return false;
        }
        // Entries are compared pairwise in iteration order.
        Iterator<Map.Entry<String, String>> ownIterator = this.addresses.entrySet().iterator();
        Iterator<Map.Entry<String, String>> otherIterator = otherMap.addresses.entrySet().iterator();
        while (ownIterator.hasNext()) {
            Map.Entry<String, String> own = ownIterator.next();
            Map.Entry<String, String> other = otherIterator.next();
            if (own == null || other == null) {
                // A pair of missing entries ends the comparison as equal.
                return own == null && other == null;
            }
            if (own.getKey() != null && !own.getKey().equals(other.getKey())) {
                return false;
            }
            if (own.getValue() != null && !own.getValue().equals(other.getValue())) {
                return false;
            }
        }
        return true;
    }

    static {
        initTable();
    }

    /**
     * Consumes the enumeration, so it cannot be read again afterwards.
     */
    public AddressMap(Enumeration<InetAddress> ipAddresses) {
        this.addresses = buildAddressMap(ipAddresses);
    }

    /**
     * Delegates to the one-argument constructor.
     */
    public AddressMap(Enumeration ipAddresses, AddressMapAccessor accessor) {
        this(ipAddresses);
    }

    public static Map<String, String> buildAddressMap(Enumeration<InetAddress> inetAddresses) {
        Map<String, String> addressMap =
                new HashMap<>();
        while (inetAddresses.hasMoreElements()) {
            InetAddress ipAddress = inetAddresses.nextElement();
            // Address types other than IPv4 and IPv6 are skipped without an entry.
            if (!(ipAddress instanceof Inet4Address) && !(ipAddress instanceof Inet6Address)) {
                continue;
            }
            String hostAddress = ipAddress.getHostAddress();
            String key = ipAddress instanceof Inet4Address ? decodeString(2, 2, 16) : decodeString(0, 2, 116);
            if (hostAddress.contains(decodeString(4, 1, 7))) {
                // When the decoded marker is present, the text is cut at the first '%' character,
                // so only the part before it is kept.
                hostAddress = hostAddress.substring(0, hostAddress.indexOf('%'));
            }
            addressMap.put(key, hostAddress);
        }
        return addressMap;
    }

    public static void initTable() {
        tableBytes = new byte[]{54, -10, -46, -112, 120};
    }
}
