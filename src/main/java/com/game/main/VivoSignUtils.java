/*
 * Computes the vivo order signature from a parameter map and a sign key; each md5 result is 32
 * lowercase hex digits.
 */
package com.game.main;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * vivo 订单签名：去掉空值和签名字段，按键排序拼成 key=value&...，
 * 再接 "&" + md5(signKey)，整体取 md5（小写十六进制，UTF-8）
 */
public class VivoSignUtils {

    public static String getVivoSign(Map<String, String> params, String signKey) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in String order. For example, {b=2, a=1, c="", signMethod=MD5} gives
        // "a=1&b=2&" followed by md5(signKey).
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            String key = e.getKey();
            if (e.getValue() == null || e.getValue().isEmpty()
                    || key.equals("vivoSignature") || key.equals("signMethod")) continue;
            sb.append(key).append('=').append(e.getValue()).append('&');
        }
        // The trailing '&' of the last pair serves as the separator before the key hash.
        sb.append(md5(signKey));
        return md5(sb.toString());
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // "%02x" keeps leading zeros, so byte 0x0a becomes "0a".
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
