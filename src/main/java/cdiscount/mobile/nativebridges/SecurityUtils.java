/*
 * Strings are encrypted with AES using a key and an IV derived from device identifiers, and the
 * result is encoded as Base64 text with URL-safe characters. decryptAES reverses both steps. KEY,
 * SALT and IV are computed once, when the class loads. Both public methods go through cryptAes
 * with CBC mode and PKCS5 padding, and they return null instead of throwing when anything fails.
 */
package cdiscount.mobile.nativebridges;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import cdiscount.mobile.MainApplication;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.util.Arrays;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityUtils {

    /**
     * The Android ID's UTF-8 bytes are the AES key itself, so cipher setup fails unless their
     * length is 16, 24 or 32.
     */
    private final static String KEY = Settings.Secure.getString(MainApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    private final static String SALT = deviceId();
    /**
     * KEY's hash fills the high 64 bits, and SALT's hash, shifted left 32 and OR'd with itself,
     * fills the low 64 bits. The UUID's 36-character text form then supplies the IV bytes.
     */
    private final static String IV = new UUID(KEY.hashCode(), ((long) SALT.hashCode())<<32 | (SALT.hashCode())).toString();

    // getDeviceId returns null or throws SecurityException where the app may not read it (Android 10+)
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private static String deviceId() {
        try {
            return String.valueOf(((TelephonyManager) MainApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        } catch (SecurityException e) {
            // String.valueOf also gives "null" when getDeviceId returns null, so both cases
            // produce the same SALT.
            return "null";
        }
    }

    @SuppressLint("NewApi")
    private static byte[] cryptAes(int cipherMode, byte[] textBytes, String secretKey) {
        // ---- AES with the given key and an IV derived from device identifiers --------------
        byte[] ivBytes = Arrays.copyOf(IV.getBytes(), 16);
        try {
            Key keySpec = new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES");
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(cipherMode, keySpec, ivSpec);
            return cipher.doFinal(textBytes);
        } catch (Exception e) {
            // Every failure is logged and gives null, so callers must check for it.
            Log.e("SecurityUtils", "Error encryption", e);
            return null;
        }
    }

    @SuppressLint("NewApi")
    public static String encryptAES(String textToEncrypt) {
        try {
            byte[] encryptedBytes = cryptAes(Cipher.ENCRYPT_MODE, textToEncrypt.getBytes("UTF-8"), KEY);
            if (encryptedBytes == null) {
                return null;
            }
            String encrypted = Base64.encodeToString(encryptedBytes, Base64.DEFAULT);
            // Removes the padding and swaps '+' and '/' for '-' and '_', matching the
            // Base64.URL_SAFE decoding used in decryptAES.
            encrypted = encrypted.replace("=", "");
            encrypted = encrypted.replace("+", "-");
            encrypted = encrypted.replace("/", "_");
            return encrypted;
        } catch (UnsupportedEncodingException e) {
            Log.e("Security Utils", "Error encrypt : " + e.getLocalizedMessage());
        }
        return null;
    }

    @SuppressLint("NewApi")
    public static String decryptAES(String textToDecrypt) {
        try {
            byte[] textToDecryptBytes = Base64.decode(textToDecrypt.getBytes(), Base64.URL_SAFE);
            byte[] decrypted = cryptAes(Cipher.DECRYPT_MODE, textToDecryptBytes, KEY);
            // A null from cryptAes makes this constructor throw NullPointerException, which the
            // catch below turns into null. The bytes are read with the platform default charset.
            return new String(decrypted);
        } catch (Exception e) {
            return null;
        }
    }
}
