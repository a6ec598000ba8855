/*
 * Static-only utility. verifyPurchase rejects empty inputs, turns the base64 key into an RSA
 * PublicKey through generatePublicKey, and hands it to verify, which decodes the base64 signature
 * and checks it against the purchase text. A key that won't decode or parse is raised to the
 * caller as IOException, while a bad signature is logged and returned as false. A signature or key
 * algorithm missing from the platform is treated as fatal and rethrown unchecked.
 */
package security;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a Google Play purchase: its signature must verify (SHA1withRSA over the purchase's JSON)
 * against the app's licence key, given in base64 as Play Console shows it. Anything else, an
 * empty input, a bad signature or a key that isn't one, is refused.
 */
public final class PurchaseVerifier {
    private static final String TAG = "PurchaseVerifier";
    private static final String KEY_FACTORY_ALGORITHM = "RSA";
    private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

    /**
     * The private constructor means the class is used only through its static method.
     */
    private PurchaseVerifier() {
    }

    /**
     * True only when signature is base64PublicKey's signature of signedData.
     *
     * @throws IOException if base64PublicKey is not an RSA public key
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) throws IOException {
        // TextUtils.isEmpty is true for null as well as "", so a null from the caller ends here
        // with false instead of reaching the decoders.
        if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "verifyPurchase: purchase data, key or signature missing");
            return false;
        }
        PublicKey key = generatePublicKey(base64PublicKey);
        return verify(key, signedData, signature);
    }

    private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
        try {
            // Base64.decode throws IllegalArgumentException on malformed input. The catch below
            // turns that, and an unparsable X.509 key, into IOException.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
            return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (NoSuchAlgorithmException e) {
            // The RSA KeyFactory is required on every Java platform, so this branch is not treated
            // as recoverable.
            throw new RuntimeException(e);
        } catch (InvalidKeySpecException | IllegalArgumentException e) {
            throw new IOException("Invalid key specification: " + e);
        }
    }

    private static boolean verify(PublicKey publicKey, String signedData, String signature) {
        byte[] signatureBytes;
        try {
            // A malformed signature counts as an ordinary refusal and returns false, whereas a
            // malformed key throws.
            signatureBytes = Base64.decode(signature, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Log.w(TAG, "verify: signature is not base64");
            return false;
        }
        try {
            Signature verifier = Signature.getInstance(SIGNATURE_ALGORITHM);
            verifier.initVerify(publicKey);
            verifier.update(signedData.getBytes());
            // verify returns false on a mismatch, which is logged and passed back unchanged. Only
            // a match reaches the true return.
            if (!verifier.verify(signatureBytes)) {
                Log.w(TAG, "verify: signature does not match the purchase data");
                return false;
            }
            return true;
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        } catch (InvalidKeyException | SignatureException e) {
            Log.w(TAG, "verify: " + e);
            return false;
        }
    }
}
