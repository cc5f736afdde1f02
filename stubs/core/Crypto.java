// Stand-in for the Alipay security SDK's text cipher (AES-GCM, Base64 text).
package core;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class Crypto {
    private static final int IV = 12;

    private Crypto() {
    }

    public static String getKey() {
        return "apmobilesecuritysdk.config";
    }

    public static String encrypt(String key, String text) throws Exception {
        byte[] iv = new byte[IV];
        new SecureRandom().nextBytes(iv);
        byte[] sealed = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV + sealed.length];
        System.arraycopy(iv, 0, out, 0, IV);
        System.arraycopy(sealed, 0, out, IV, sealed.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String key, String text) throws Exception {
        byte[] in = Base64.decode(text, Base64.NO_WRAP);
        if (in.length <= IV) {
            throw new IllegalArgumentException("Too short");
        }
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, java.util.Arrays.copyOf(in, IV));
        return new String(cipher.doFinal(in, IV, in.length - IV), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(hash, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
