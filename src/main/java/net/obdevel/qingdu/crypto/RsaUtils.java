/*
 * encryptByPublicKey parses the Base64 key again on every call and encrypts the UTF-8 bytes in
 * chunks that fit one RSA block each. It joins the cipher blocks and returns them as one Base64
 * string with no line breaks.
 */
package net.obdevel.qingdu.crypto;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA (PKCS#1 v1.5) encryption with the server's public key, block by block, as Base64 text.
 * The key is not part of the app: it must be set (Base64 of the X.509 encoding) before use.
 */
public class RsaUtils {

    public static String publicKey;

    public static String encryptByPublicKey(String data) throws Exception {
        // Fails before any parsing when no key has been set.
        if (publicKey == null) {
            throw new IllegalStateException("no RSA public key set");
        }
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // PKCS#1 v1.5 padding takes at least 11 bytes of each block. For a 2048-bit key that
        // leaves 256 - 11 = 245 bytes, so a 600-byte input goes as 245, 245 and 110 bytes and
        // gives three 256-byte blocks, 768 bytes in all.
        int block = key.getModulus().bitLength() / 8 - 11;
        byte[] input = data.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An empty input runs the loop zero times and produces no blocks.
        for (int i = 0; i < input.length; i += block) {
            out.write(cipher.doFinal(input, i, Math.min(block, input.length - i)));
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
