/*
 * Prepares request parameters for sending and offers MD5 hex hashing. buildRequestParams signs the
 * caller's map and serializes it to JSON. It then encrypts that JSON with a fresh random string
 * and TipConfig settings and returns a sorted map of data, token, app_id and version.
 * buildSignedParam is a separate path that encrypts one string with a key derived from version and
 * cipherKey and then encodes the result.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.TreeMap;

/**
 * 请求参数签名
 *
 */
public class RequestSigner {

    public static String buildSignedParam(
            String param,
            String version,
            String cipherKey
    ) throws Exception {
        String cipherText = CipherUtils.encrypt(param, KeyUtils.deriveKey(version, cipherKey));
        return StringCodec.encode(cipherText);
    }

    /**
     * Each byte becomes two lowercase hex digits, with negative bytes shown unsigned: (byte) -1
     * becomes "ff".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    /**
     * Hashes the string's bytes in the platform default charset into a 32-character hex digest. If
     * MD5 is unavailable, it prints the stack trace and returns an empty string.
     */
    public static String md5Hex(String data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data.getBytes());
            return toHex(md.digest());
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return "";
    }

    public static TreeMap<String, String> buildRequestParams(TreeMap<String, String> originParams,
                                                             String version,
                                                             String appId,
                                                             TipConfig config
    ) throws Exception {
        TreeMap<String, String> treeMap = new TreeMap<>();

        String aid = config.getTitle();
        String sign = SignUtils.sign(originParams, aid);
        // The signature is computed before this entry exists, so it does not cover itself. The
        // caller's map is modified in place and keeps the "sign" entry afterwards.
        originParams.put("sign", sign);
        String param = com.alibaba.fastjson.JSON.toJSONString(originParams);

        // The random string, whose length comes from config.getMargin(), feeds both the payload
        // encryption and the token.
        String randomStr = RandomStrings.randomAlphanumeric(config.getMargin());
        String data = CipherUtils.encryptPayload(
                StringCodec.encodePayload(param),
                randomStr,
                config.getOffset(),
                config.getContent(),
                config.getHint()
        );
        String token = KeyUtils.createToken(randomStr, config.getSubtitle());

        treeMap.put("data", data);
        treeMap.put("token", token);
        treeMap.put("app_id", appId);
        treeMap.put("version", version);

        return treeMap;
    }


}
