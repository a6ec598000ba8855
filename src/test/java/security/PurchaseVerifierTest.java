/*
 * Tests PurchaseVerifier.verifyPurchase with keys made on the spot: keyPair gives a fresh RSA
 * pair, and sign gives a Base64 SHA1withRSA signature of the purchase JSON. The public key is
 * passed as Base64 of its encoded form. The last test calls each book screen's own
 * verifyValidSignature by reflection, so that screen's held key decides the result.
 */
package security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm1BookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm2BookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.BasicSchoolTerm3BookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.BulkBookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.ExamDetailActivity;
import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm1BookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.HighSchoolTerm2BookDetail;
import com.gh.sammie.lessonplan.BookDetailsActivity.TextBooksDetailFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Method;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class PurchaseVerifierTest {
    private static final String DATA = "{\"productId\":\"book_1\",\"purchaseState\":0}";

    private static KeyPair keyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    private static String sign(PrivateKey key, String data) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(key);
        // getBytes uses the platform charset, but DATA is plain ASCII, so the signed bytes are the
        // same everywhere.
        signer.update(data.getBytes());
        return Base64.getEncoder().encodeToString(signer.sign());
    }

    @Test
    public void acceptsOnlyASignatureThatVerifiesAgainstTheKey() throws Exception {
        KeyPair pair = keyPair();
        // getEncoded gives the public key in X.509 SubjectPublicKeyInfo form, which is
        // Base64-encoded here into the key string.
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String signature = sign(pair.getPrivate(), DATA);

        assertTrue(PurchaseVerifier.verifyPurchase(key, DATA, signature));
        // Changing purchaseState from 0 to 1 alters the data, so the original signature no longer
        // verifies.
        assertFalse(PurchaseVerifier.verifyPurchase(key, DATA.replace("0}", "1}"), signature));
        // Signed with a second, unrelated pair's private key, so it cannot verify under the first
        // pair's public key.
        assertFalse(PurchaseVerifier.verifyPurchase(key, DATA, sign(keyPair().getPrivate(), DATA)));
    }

    @Test
    public void refusesMalformedInput() throws Exception {
        KeyPair pair = keyPair();
        String key = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        String signature = sign(pair.getPrivate(), DATA);

        assertFalse(PurchaseVerifier.verifyPurchase(key, "", signature));
        assertFalse(PurchaseVerifier.verifyPurchase(key, DATA, null));
        assertFalse(PurchaseVerifier.verifyPurchase("", DATA, signature));
        // A malformed signature gives false rather than an exception, both when it is not Base64
        // and when it is Base64 but not a signature from this key.
        assertFalse(PurchaseVerifier.verifyPurchase(key, DATA, "not*base64!"));
        assertFalse(PurchaseVerifier.verifyPurchase(key, DATA, "AAAA"));
        // A key string that cannot become a public key is the one case expected to throw, as
        // IOException, instead of returning false.
        assertThrows(IOException.class, () -> PurchaseVerifier.verifyPurchase("bm90IGEga2V5", DATA, signature));
    }

    /** Each book detail screen checks a Play purchase with the key it holds: a well-signed purchase is refused. */
    @Test
    public void theScreensRefuseAPurchaseWithTheKeyTheAppHolds() throws Exception {
        KeyPair pair = keyPair();
        String signature = sign(pair.getPrivate(), DATA);
        Class<?>[] screens = {BasicSchoolTerm1BookDetail.class, BasicSchoolTerm2BookDetail.class,
                BasicSchoolTerm3BookDetail.class, HighSchoolTerm1BookDetail.class, HighSchoolTerm2BookDetail.class,
                BulkBookDetail.class, ExamDetailActivity.class, TextBooksDetailFragmentActivity.class};
        for (Class<?> screen : screens) {
            // getDeclaredMethod finds the method only if each screen class declares it itself;
            // setAccessible allows the call when the method is not public.
            Method check = screen.getDeclaredMethod("verifyValidSignature", String.class, String.class);
            check.setAccessible(true);
            // The screen's simple name is the assert message, so a failure names the screen; each
            // screen is built with its no-arg constructor.
            assertFalse(screen.getSimpleName(),
                    (Boolean) check.invoke(screen.getDeclaredConstructor().newInstance(), DATA, signature));
        }
    }
}
