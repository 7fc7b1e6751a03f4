/*
 * Checks a base64 SHA1withRSA signature over signed data against a base64 X.509-encoded RSA public
 * key. Empty input, a bad signature encoding, a rejected key or a failed check log an error and
 * return false. An invalid key spec is logged and rethrown as IOException, and a missing algorithm
 * is wrapped in RuntimeException.
 */
package app.billing;

import android.text.TextUtils;
import android.util.Base64;

import app.extensions.ExtensionsKt;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

public final class SignatureVerifier {
    public static boolean verifySignature(String base64PublicKey, String signedData, String signature) throws IOException {
        // TextUtils.isEmpty treats null and "" alike, so any missing piece returns false before
        // any decoding.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            ExtensionsKt.logError("Billing", "Purchase verification failed: missing data.");
            return false;
        }
        try {
            try {
                // Flag 0 is Base64.DEFAULT. This decode sits outside the IllegalArgumentException
                // catch, so a malformed key string throws to the caller.
                PublicKey generatePublic = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, 0)));
                try {
                    byte[] decode = Base64.decode(signature, 0);
                    try {
                        Signature instance = Signature.getInstance("SHA1withRSA");
                        instance.initVerify(generatePublic);
                        // getBytes() uses the platform default charset, so the signed bytes depend
                        // on that encoding.
                        instance.update(signedData.getBytes());
                        if (instance.verify(decode)) {
                            return true;
                        }
                        ExtensionsKt.logError("Billing", "Signature verification failed.");
                        return false;
                    } catch (NoSuchAlgorithmException e) {
                        throw new RuntimeException(e);
                    } catch (InvalidKeyException e) {
                        ExtensionsKt.logError("Billing", "Invalid key specification.");
                        return false;
                    } catch (SignatureException e) {
                        ExtensionsKt.logError("Billing", "Signature exception.");
                        return false;
                    }
                } catch (IllegalArgumentException e) {
                    ExtensionsKt.logError("Billing", "Base64 decoding failed.");
                    return false;
                }
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException(e);
            }
        } catch (InvalidKeySpecException e) {
            String message = "Invalid key specification: " + e;
            ExtensionsKt.logError("Billing", message);
            // The IOException message includes the InvalidKeySpecException's text.
            throw new IOException(message);
        }
    }
}
