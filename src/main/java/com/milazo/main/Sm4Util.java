package com.milazo.main;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * SM4/CBC/PKCS7Padding with a 16-byte zero IV, through the project's own BouncyCastle provider
 * (Android's registered "BC" is a trimmed copy without SM4). Keys are hex strings
 * (32 digits for the 16-byte SM4 key); ciphertext is uppercase hex.
 */
public class Sm4Util {
    private static final String SM4_ALGORITHM = "SM4";
    private static final String SM4_TRANSFORMATION = "SM4/CBC/PKCS7Padding";
    private static final byte[] ZERO_IV = new byte[16];
    private static final BouncyCastleProvider PROVIDER = new BouncyCastleProvider();

    /** Encrypts the UTF-8 bytes of text, e.g. "{}" with an all-zero key gives 32 hex digits. */
    public static String encryptStreamNew(String text, String hexKey)
            throws NoSuchAlgorithmException, NoSuchProviderException {
        byte[] cipherBytes = crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), hexKey);
        return ObjectUtils.bytesToHexString(cipherBytes).toUpperCase();
    }

    /** Reverses encryptStreamNew; the hex may be upper or lower case. */
    public static String decryptStreamNew(String hex, String hexKey)
            throws NoSuchAlgorithmException, NoSuchProviderException {
        byte[] plainBytes = crypt(Cipher.DECRYPT_MODE, hexToBytes(hex), hexKey);
        return new String(plainBytes, StandardCharsets.UTF_8);
    }

    private static byte[] crypt(int mode, byte[] input, String hexKey) throws NoSuchAlgorithmException {
        try {
            Cipher cipher = Cipher.getInstance(SM4_TRANSFORMATION, PROVIDER);
            SecretKeySpec key = new SecretKeySpec(hexToBytes(hexKey), SM4_ALGORITHM);
            cipher.init(mode, key, new IvParameterSpec(ZERO_IV));
            return cipher.doFinal(input);
        } catch (NoSuchAlgorithmException e) {
            throw e;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("SM4 failed: " + e.getMessage(), e);
        }
    }

    /** "0aff" or "0AFF" gives {0x0A, (byte) 0xFF}; a non-hex digit throws NumberFormatException. */
    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
