/*
 * Reads the app's first signing certificate from the package manager and hashes it with SHA-1,
 * SHA-256 or MD5. The three public getters differ only in the algorithm name they pass to one
 * shared helper, which formats the digest as colon-separated upper-case hex.
 */
package util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Fingerprints of the certificate the app is signed with, written as upper-case hex pairs joined
 * by colons ("AB:CD:..."), as keytool prints them. "" when no signature can be read.
 */
public class SigningInfo {

    public static String getSha1(Context context) {
        return fingerprint(context, "SHA-1");
    }

    public static String getSha256(Context context) {
        return fingerprint(context, "SHA-256");
    }

    public static String getMd5(Context context) {
        return fingerprint(context, "MD5");
    }

    private static String fingerprint(Context context, String algorithm) {
        try {
            Signature[] signatures;
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
            // When signingInfo is null, as on platform versions without signing-certificate
            // support, the package is queried again with the older GET_SIGNATURES flag.
            if (info.signingInfo != null) {
                signatures = info.signingInfo.getApkContentsSigners();
            } else {
                signatures = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            }
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signer is hashed. A 20-byte SHA-1 digest gives 20 hex pairs joined by
            // 19 colons.
            byte[] digest = MessageDigest.getInstance(algorithm).digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                if (i > 0) {
                    hex.append(':');
                }
                hex.append(String.format("%02X", digest[i] & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            // Any failure is logged and yields an empty string instead of being thrown, including
            // an unknown package or algorithm.
            e.printStackTrace();
            return "";
        }
    }
}
