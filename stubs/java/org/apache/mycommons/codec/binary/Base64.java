// Stand-in for a relocated copy of commons-codec's Base64: hands on to the served commons-codec.
package org.apache.mycommons.codec.binary;

public class Base64 {
    public static byte[] decodeBase64(String base64String) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(base64String);
    }

    public static String encodeBase64String(byte[] binaryData) {
        return org.apache.commons.codec.binary.Base64.encodeBase64String(binaryData);
    }
}
