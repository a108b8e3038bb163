/*
 * Builds parameters for the comment service. getBaseParams supplies the device id, access key and
 * a timestamp, and getSignedMap adds a sign computed over the final parameter set.
 */
package com.draralio.sdk.data.entity.comment;

import com.draralio.sdk.common.util.FSDevice;
import com.draralio.sdk.common.util.FSUdid;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Parameters of the comment service: the base set and the signed map. */
public class CommentParams {

    public static Map<String, String> getBaseParams() {
        Map<String, String> map = new HashMap<>();
        map.put("udid", FSUdid.getInstance().get());
        map.put("access_key", FSDevice.Client.getAccessKey());
        // Unix time in seconds.
        map.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        return map;
    }

    /** A copy of the map with sign = md5 of the sorted "k=v&" pairs. */
    public static Map<String, String> getSignedMap(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys, so the signed string does not depend on HashMap order. For
        // example, {b=2, a=1} gives "a=1&b=2&", trailing '&' included. A null key makes TreeMap
        // throw, a null value is appended as "null", and an existing "sign" entry is hashed and
        // then overwritten.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        Map<String, String> map = new HashMap<>(params);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            // %032x keeps leading zeros, so the sign is always 32 lowercase hex digits. If hashing
            // fails, the copy is returned with no sign.
            map.put("sign", String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception ignored) {
        }
        return map;
    }
}
