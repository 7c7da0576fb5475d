package com.milazo.main;

import static org.junit.Assert.assertEquals;

import java.security.Provider;
import java.security.Security;

import org.junit.Test;

public class Sm4UtilTest {
    /** The SM4 standard's example key; the ciphertext was made by an independent SM4 (OpenSSL). */
    private static final String KEY = "0123456789ABCDEFFEDCBA9876543210";

    @Test
    public void encryptsAsSm4CbcWithZeroIvAndDecryptsBack() throws Exception {
        String text = "{\"UPIC_MSN\":\"000000012345\"}";
        String cipher = Sm4Util.encryptStreamNew(text, KEY);
        assertEquals("DF4B14C4C03139497ED4D19E61950180E2D2BA49D840AEFBDD06115A11C3BD75", cipher);
        assertEquals(text, Sm4Util.decryptStreamNew(cipher.toLowerCase(), KEY));
        assertEquals("{\"name\":\"张三\"}", Sm4Util.decryptStreamNew(
                Sm4Util.encryptStreamNew("{\"name\":\"张三\"}", KEY), KEY));
    }

    @Test
    public void worksBesideARegisteredBcWithoutSm4() throws Exception {
        // An Android phone registers its own trimmed "BC", which has no SM4.
        Security.removeProvider("BC");
        Security.addProvider(new Provider("BC", "1.0", "platform") {
        });
        try {
            assertEquals("{}", Sm4Util.decryptStreamNew(Sm4Util.encryptStreamNew("{}", KEY), KEY));
        } finally {
            Security.removeProvider("BC");
        }
    }
}
