/*
 * Computes a lowercase hex SHA1 digest of this app's first signing signature and caches it on the
 * single shared instance. getSignatureHash fetches the package's signatures, hashes the first one
 * and stores the result. A failed lookup gives null, which is retried on the next call, while a
 * failed digest gives "error!", which stays cached.
 */
package app.signature;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;

@SuppressLint("PackageManagerGetSignatures")
public class SignatureInfo {

    public String signatureHash = null;
    public static final String ALGORITHM_SHA1 = "SHA1";

    private Context context;
    private static volatile SignatureInfo instance;

    private SignatureInfo(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SignatureInfo getInstance(Context context) {
        if (instance == null) {
            synchronized (SignatureInfo.class) {
                if (instance == null) {
                    instance = new SignatureInfo(context);
                }
            }
        }
        return instance;
    }

    public static String hashSignature(Signature signature, String algorithm) {
        byte[] byteArray = signature.toByteArray();
        String hash;
        // Fallback returned whenever the digest cannot be computed.
        String result = "error!";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            if (messageDigest != null) {
                byte[] digested = messageDigest.digest(byteArray);
                StringBuilder sb = new StringBuilder();
                for (byte b : digested) {
                    // OR-ing in 0x100 forces three hex digits, so the last two keep any leading
                    // zero: byte 0x0A becomes "10a" and then "0a". A 20-byte SHA1 digest gives 40
                    // characters.
                    sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
                }
                hash = sb.toString();
            } else {
                hash = result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            hash = result;
        }

        return hash;
    }

    public static Signature[] getSignatures(Context context, String pkgName) {
        Signature[] result;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            result = packageInfo.signatures;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as an unknown package name, yields null rather than an exception.
            result = null;
        }

        return result;
    }

    private static String findSignatureHash(Context context, String packageName, String hashType) {
        String hash = null;
        Signature[] signatures = getSignatures(context, packageName);
        if (signatures == null) {
            return null;
        }
        // The break means only the first signature is hashed; any hash type other than SHA1 leaves
        // the result null.
        for (Signature sig : signatures) {
            if (ALGORITHM_SHA1.equals(hashType)) {
                hash = hashSignature(sig, ALGORITHM_SHA1);
                break;
            }
        }

        return hash;
    }

    public String getSignatureHash() {
        // Null or empty means not yet computed, so the lookup runs again; a stored "error!" is
        // kept.
        if (TextUtils.isEmpty(signatureHash)) {
            signatureHash = findSignatureHash(context, context.getPackageName(), ALGORITHM_SHA1);
        }

        return signatureHash;
    }

    public void refresh() {
        // Recomputes only when no hash is cached, the same as getSignatureHash.
        getSignatureHash();
    }
}
