/*
 * Checks the lazy key fetch behind both cipher helpers, CodeEncryptorDecryptor and
 * CodeEncryptorDecryptorClient. A first encrypt or decrypt with no stored key returns null and
 * starts a request that stores the key and salt in the session prefs. The test idles until the
 * salt pref appears, compares both prefs with the backend's data file, and then checks a full
 * round trip.
 */
package com.peltenix.registrationapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.peltenix.registrationapp.Util.Constants;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptor;
import com.peltenix.registrationapp.encdec.CodeEncryptorDecryptorClient;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

/**
 * The key fetch that every screen rests on: an encrypt or decrypt with no stored key gives null and fetches the
 * service's keys.
 */
public class EncdecTest extends BackendTest {

    /** The keys the stand-in hands out for a service ("cab" or "crm"), from its data file. */
    private static JsonObject keysOf(String service) throws Exception {
        // The expected keys are read from the same JSON resource the backend serves, under keys
        // then the service name, so the test follows any change to that file.
        try (Reader in = new InputStreamReader(
                EncdecTest.class.getResourceAsStream("/stubserver/backend-data.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("keys").getAsJsonObject(service);
        }
    }

    @Test
    public void cabEncryptAndDecryptWithoutKeysGiveNullAndFetchThem() throws Exception {
        // Both calls return null because no key is stored yet. Either call may start the fetch,
        // and the wait below doesn't care which one.
        assertNull(CodeEncryptorDecryptor.encrypt("9876543210", app));
        assertNull(CodeEncryptorDecryptor.decrypt("", app));
        // The salt pref is the signal that the fetch has finished; the secret key is checked only
        // once it is present.
        idleUntil(() -> session.getPref(Constants.dynamicSaltKey) != null);
        assertEquals(keysOf("cab").get("dynamicKey").getAsString(), session.getPref(Constants.dynamicSecretKey));
        assertEquals(keysOf("cab").get("dynamicSalt").getAsString(), session.getPref(Constants.dynamicSaltKey));

        String sealed = CodeEncryptorDecryptor.encrypt("9876543210", app);
        // The ciphertext must differ from the input and decrypt back to it, so a helper that
        // returned its input unchanged would fail.
        assertNotEquals("9876543210", sealed);
        assertEquals("9876543210", CodeEncryptorDecryptor.decrypt(sealed, app));
    }

    @Test
    public void crmEncryptAndDecryptWithoutKeysGiveNullAndFetchThem() throws Exception {
        assertNull(CodeEncryptorDecryptorClient.encrypt("Asha", app));
        assertNull(CodeEncryptorDecryptorClient.decrypt("", app));
        // The client helper keeps its keys under separate Crm prefs, so this test depends on
        // neither the cab keys nor the cab fetch.
        idleUntil(() -> session.getPref(Constants.dynamicSaltKeyCrm) != null);
        assertEquals(keysOf("crm").get("dynamicKey").getAsString(), session.getPref(Constants.dynamicSecretKeyCrm));
        assertEquals(keysOf("crm").get("dynamicSalt").getAsString(), session.getPref(Constants.dynamicSaltKeyCrm));

        String sealed = CodeEncryptorDecryptorClient.encrypt("Asha", app);
        assertNotEquals("Asha", sealed);
        assertEquals("Asha", CodeEncryptorDecryptorClient.decrypt(sealed, app));
    }
}
