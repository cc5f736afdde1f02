/*
 * Static helpers that call Android APIs from level 28 (P), plus two routines for validating a
 * downloaded update. Among the one-line wrappers, only createHandler checks SDK_INT and falls back
 * on older devices, so callers of the others must check it themselves. fromPerson and toPerson
 * copy the same six person properties in opposite directions between a platform Person and a B_2.
 * verifyUpdateApk hashes and inspects an APK in the cache directory, then calls getSignatureSet on
 * both the archive and the installed package with one flag value, so both sets come from the same
 * kind of certificate data. No state is kept between calls.
 */
package app.compat;

import android.app.Notification;
import android.app.Person;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.drawable.Icon;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.DisplayCutout;

import androidx.core.graphics.drawable.IconCompat;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import n0.m_2;

import p.B_2;

public abstract class CompatApi {

    public static void addPerson(Notification.Builder builder, Person person) {
        builder.addPerson(person);
    }

    /**
     * Handler.createAsync exists only from API 28, so callers must check SDK_INT first. Messages
     * on the returned handler are asynchronous and are not held back by synchronization barriers.
     */
    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncHandlerLegacy(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * Picks an asynchronous handler on P and later. Below P, where createAsync does not exist, it
     * falls back to a plain Handler on the same looper.
     */
    public static Handler createHandler(Looper looper) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Handler.createAsync(looper) : new Handler(looper);
    }

    /**
     * Copies name to a, icon to b, uri to c, key to d, the bot flag to e and importance to f of a
     * new B_2; toPerson reads the same fields back.
     */
    public static B_2 fromPerson(Person person) {
        CharSequence name = person.getName();

        IconCompat iconCompat = null;

        // The icon is converted only when present, so a person without an icon leaves b null
        // rather than passing null to IconCompat.b.
        if (person.getIcon() != null) {
            iconCompat = IconCompat.b(person.getIcon());
        }

        String uri = person.getUri();

        String key = person.getKey();

        boolean isBot = person.isBot();

        boolean isImportant = person.isImportant();

        B_2 personCompat = new B_2();
        personCompat.a = name;
        personCompat.b = iconCompat;
        personCompat.c = uri;
        personCompat.d = key;
        personCompat.e = isBot;
        personCompat.f = isImportant;

        return personCompat;
    }

    /**
     * The long code carries versionCodeMajor in its upper 32 bits, unlike the int versionCode
     * field.
     */
    public static long getLongVersionCode(PackageInfo packageInfo) {
        return packageInfo.getLongVersionCode();
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    public static Network getNetwork(JobParameters jobParameters) {
        return jobParameters.getNetwork();
    }

    /**
     * The argument must be an Icon or the cast throws ClassCastException. Icon.getResId throws
     * IllegalStateException for icons that are not resource icons, so getIconType is the check to
     * make first.
     */
    public static int getIconResId(Object obj) {
        return ((Icon) obj).getResId();
    }

    public static String getIconResPackage(Object obj) {
        return ((Icon) obj).getResPackage();
    }

    public static int getSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static int getSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int getIconType(Object obj) {
        return ((Icon) obj).getType();
    }

    /**
     * Icon.getUri applies only to URI-type icons, so the type should be checked first here as
     * well.
     */
    public static Uri getIconUri(Object obj) {
        return ((Icon) obj).getUri();
    }

    public static void setSemanticAction(Notification.Action.Builder builder, int semanticAction) {
        builder.setSemanticAction(semanticAction);
    }

    /**
     * Rebuilds a platform Person from fields a to f of a B_2, the reverse of fromPerson.
     */
    public static Person toPerson(B_2 personCompat) {
        Person.Builder builder = new Person.Builder().setName(personCompat.a);
        IconCompat iconCompat = personCompat.b;

        Icon icon = null;

        // h is invoked only when b is set; otherwise setIcon receives null and the built Person
        // has no icon.
        if (iconCompat != null) icon = iconCompat.h(null);

        builder.setIcon(icon);

        String uri = personCompat.c;
        
        builder.setUri(uri);

        String key = personCompat.d;
        builder.setKey(key);

        boolean isBot = personCompat.e;
        builder.setBot(isBot);

        boolean isImportant = personCompat.f;
        builder.setImportant(isImportant);

        return builder.build();
    }

    // Accepts the downloaded update only if its size, SHA-256 digest, package name, build number,
    // minimum SDK and signing certificates all match what is expected for this app.
    public static final File verifyUpdateApk(Context context, Map map) throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {
        Number buildNumber;
        String expectedDigest;
        Number size;
        // Each expected value is read from map and type-checked. A missing or wrongly typed entry
        // throws IllegalStateException, while a value that fails a comparison throws
        // IllegalArgumentException.
        Intrinsics.checkNotNullParameter(context, "context");
        Object pathValue = map.get("path");
        String path = pathValue instanceof String ? (String) pathValue : null;
        
        if (path == null) {
            throw new IllegalStateException("Missing path");
        } else {
            // Canonicalising resolves "." and ".." and symbolic links. Only a path that really
            // lands on cacheDir/app_updates/update.apk passes the comparison, so
            // "app_updates/../app_updates/update.apk" is accepted but a link pointing elsewhere is
            // not.
            File canonicalFile = new File(path).getCanonicalFile();
            File cacheDir = context.getCacheDir();
            String updatePath = "app_updates/update.apk";

            if (Intrinsics.areEqual(canonicalFile, new File(cacheDir, updatePath).getCanonicalFile())) {
                // The target must exist as a regular file; a missing file or a directory fails
                // here.
                if (canonicalFile.isFile()) {
                    Object sizeValue = map.get("sizeBytes");
                    
                    if (sizeValue instanceof Number) {
                        size = (Number) sizeValue;
                    } else {
                        size = null;
                    }
                    if (size == null) {
                        throw new IllegalStateException("Missing size");
                    } else {
                        // The exclusive bound admits sizes from 1 to 536870912 bytes. The file on
                        // disk must have exactly the declared length, so a truncated or padded
                        // download is rejected before it is hashed.
                        long maxSize = 536870913;
                        long sizeBytes = size.longValue();
                        
                        if (1 <= sizeBytes && sizeBytes < maxSize && canonicalFile.length() == sizeBytes) {
                            Object digestValue = map.get("sha256");
                            
                            if (digestValue instanceof String) {
                                expectedDigest = (String) digestValue;
                            } else {
                                expectedDigest = null;
                            }
                            if (expectedDigest == null) {
                                throw new IllegalStateException("Missing digest");
                            } else {
                                // Only 64 lowercase hex characters are accepted, matching the
                                // lowercase text built below; an uppercase digest fails here
                                // rather than at the comparison.
                                Pattern digestPattern = Pattern.compile("[a-f0-9]{64}");
                                Intrinsics.checkNotNullExpressionValue(digestPattern, "compile(...)");
                                
                                if (digestPattern.matcher(expectedDigest).matches()) {
                                    String algorithm = "SHA-256";
                                    MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
                                    // The file is hashed in 64 KiB reads through the buffered
                                    // stream, and read returns -1 only at end of file, which ends
                                    // the loop.
                                    byte[] buffer = new byte[65536];
                                    BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(canonicalFile), 8192);

                                    // If reading throws, closeFinally closes the stream, attaches
                                    // any close failure to the original exception and rethrows it.
                                    // On success the stream is closed after the loop instead.
                                    try {
                                        for (int read = inputStream.read(buffer); read >= 0; read = inputStream.read(buffer)) {
                                            messageDigest.update(buffer, 0, read);
                                        }
                                    } catch (Throwable th) {
                                        try {
                                            throw th;
                                        } finally {
                                            CloseableKt.closeFinally(inputStream, th);
                                        }
                                    }
                                    inputStream.close();
                                    byte[] digest = messageDigest.digest();
                                    Intrinsics.checkNotNullExpressionValue(digest, "digest(...)");

                                    StringBuilder sb = new StringBuilder();

                                    int length = digest.length;

                                    for (int index = 0; index < length; ++index) {

                                        Byte digestByte = digest[index];

                                        // %02x renders each signed byte as two lowercase digits,
                                        // for example -1 as ff and 10 as 0a. A 32-byte SHA-256
                                        // digest therefore becomes 64 characters comparable to
                                        // expectedDigest.
                                        sb.append(String.format("%02x", digestByte));
                                    }
                                    
                                    if (Intrinsics.areEqual(sb.toString(), expectedDigest)) {
                                        int sdkInt = Build.VERSION.SDK_INT;
                                        // The flag matches what getSignatureSet reads on this SDK:
                                        // signing info from P on, the older signatures array
                                        // before it.
                                        int flags = sdkInt >= Build.VERSION_CODES.P ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES;
                                        PackageManager packageManager = context.getPackageManager();
                                        // getPackageArchiveInfo parses the file without installing
                                        // it and returns null when the file cannot be parsed as a
                                        // package.
                                        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(canonicalFile.getPath(), flags);

                                        if (packageInfo == null) {
                                            throw new IllegalStateException("Invalid APK");
                                        } else {
                                            // The app's own installed record supplies the current
                                            // version code and certificates to compare against.
                                            PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(), flags);
                                            
                                            if (Intrinsics.areEqual(packageInfo.packageName, context.getPackageName())) {
                                                Object buildValue = map.get("buildNumber");
                                                
                                                if (buildValue instanceof Number) {
                                                    buildNumber = (Number) buildValue;
                                                } else {
                                                    buildNumber = null;
                                                }
                                                if (buildNumber != null) {
                                                    // Accepts build numbers 1 through 2100000000, and
                                                    // the archive's version code must equal the declared
                                                    // build number.
                                                    long maxBuild = 2100000001;

                                                    long build = buildNumber.longValue();

                                                    if (1 <= build && build < maxBuild) {

                                                        long archiveVersionCode = sdkInt >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;

                                                        if (archiveVersionCode == build) {
                                                            long newVersionCode = sdkInt >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;

                                                            Intrinsics.checkNotNull(installedInfo);

                                                            // The new version code must be strictly higher than
                                                            // the installed one, so a reinstall of the same
                                                            // build or a downgrade fails. For example, installed
                                                            // 41 with archive 42 passes, but archive 41 does
                                                            // not.
                                                            if (newVersionCode > (sdkInt >= Build.VERSION_CODES.P ? installedInfo.getLongVersionCode() : installedInfo.versionCode)) {
                                                                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                                                                if (applicationInfo != null) {
                                                                    // The archive's minimum SDK must not exceed the
                                                                    // running SDK, so an update this device could not
                                                                    // install is refused.
                                                                    if (applicationInfo.minSdkVersion <= sdkInt) {
                                                                        Set signatureSet = getSignatureSet(installedInfo);

                                                                        // The installed certificate set must be non-empty
                                                                        // and equal, as a set, to the archive's, so order
                                                                        // and duplicates do not matter. An installed package
                                                                        // with no readable certificates makes every update
                                                                        // fail.
                                                                        if (!signatureSet.isEmpty() && getSignatureSet(packageInfo).equals(signatureSet)) {
                                                                            return canonicalFile;
                                                                        } else {
                                                                            throw new IllegalArgumentException("Failed requirement.");
                                                                        }
                                                                    } else {
                                                                        throw new IllegalArgumentException("Failed requirement.");
                                                                    }
                                                                } else {
                                                                    throw new IllegalStateException("Missing application");
                                                                }
                                                            } else {
                                                                throw new IllegalArgumentException("Failed requirement.");
                                                            }
                                                        }
                                                    }
                                                    // Reached when the build number is out of range or
                                                    // differs from the archive's version code.
                                                    throw new IllegalArgumentException("Failed requirement.");
                                                } else {
                                                    throw new IllegalStateException("Missing build");
                                                }

                                            } else {
                                                throw new IllegalArgumentException("Failed requirement.");
                                            }
                                        }

                                    } else {
                                        throw new IllegalArgumentException("Failed requirement.");
                                    }

                                } else {
                                    throw new IllegalArgumentException("Failed requirement.");
                                }
                            }

                        } else {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                    }

                } else {
                    throw new IllegalArgumentException("Failed requirement.");
                }

            } else {
                throw new IllegalArgumentException("Failed requirement.");
            }
        }

    }

    // Returns the signing certificates of the package as strings, or an empty set if none are known.
    public static final Set getSignatureSet(PackageInfo packageInfo) {
        Set set;
        Signature[] signers;
        Signature[] apkContentsSigners;
        int i = Build.VERSION.SDK_INT;

        // From P on, certificates come from the SigningInfo that m_2.d returns, filled only if
        // GET_SIGNING_CERTIFICATES was requested. Earlier releases read the signatures array
        // filled by GET_SIGNATURES, so a PackageInfo fetched without the matching flag yields an
        // empty set.
        if (i >= Build.VERSION_CODES.P) {
            SigningInfo signingInfo = m_2.d(packageInfo);

            if (signingInfo != null) {
                apkContentsSigners = signingInfo.getApkContentsSigners();
            } else {
                apkContentsSigners = null;
            }
            signers = apkContentsSigners;
        } else {
            signers = packageInfo.signatures;
        }

        if (signers != null) {
            ArrayList arrayList = new ArrayList(signers.length);
            for (Signature signature : signers) {
                // toCharsString encodes each certificate as hex text, so identical certificates
                // give equal strings for the set comparison.
                arrayList.add(signature.toCharsString());
            }
            
            // toSet collapses duplicate certificates.
            set = CollectionsKt.toSet(arrayList);
        } else {
            set = null;
        }

        // A missing SigningInfo or signer array yields an empty set instead of null, which
        // verifyUpdateApk treats as a failure for the installed package.
        if (set == null) return SetsKt.emptySet();

        return set;

    }

}
