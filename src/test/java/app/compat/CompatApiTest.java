/*
 * Robolectric tests for the CompatApi and TraceUtil helpers. A Person keeps every field through
 * fromPerson then toPerson, including a missing icon. getSignatureSet gives an empty set until
 * signing info carries signatures, then their text. Trace names are cut above 124 characters and
 * can still be traced. A handler from createHandler runs posted work on the looper it was given.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Person;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.graphics.drawable.Icon;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompatApiTest {

    @Test
    public void personRoundTripKeepsEveryField() {
        Person person = new Person.Builder().setName("Ann").setIcon(Icon.createWithResource("com.mt.lecture", 7))
                .setUri("tel:1").setKey("k1").setBot(true).setImportant(true).build();
        // Only the round trip is checked, so the form fromPerson produces can change freely as
        // long as toPerson reads it back.
        Person back = CompatApi.toPerson(CompatApi.fromPerson(person));
        assertEquals("Ann", back.getName());
        assertEquals(7, back.getIcon().getResId());
        assertEquals("tel:1", back.getUri());
        assertEquals("k1", back.getKey());
        assertTrue(back.isBot() && back.isImportant());
    }

    @Test
    public void personWithoutIconStaysWithoutIcon() {
        Person back = CompatApi.toPerson(CompatApi.fromPerson(new Person.Builder().setName("Bo").build()));
        assertNull(back.getIcon());
        assertEquals("Bo", back.getName());
        assertTrue(!back.isBot() && !back.isImportant());
    }

    @Test
    public void signatureSetGivesSignerTextsOrNothing() {
        PackageInfo info = new PackageInfo();
        // A fresh PackageInfo has null signingInfo, and that must give an empty set rather than an
        // exception.
        assertTrue(CompatApi.getSignatureSet(info).isEmpty());
        info.signingInfo = new SigningInfo();
        // Signatures are built from hex text, and the set holds that same text, so equal
        // signatures would collapse into one entry.
        shadowOf(info.signingInfo).setSignatures(new Signature[] {new Signature("0a0b"), new Signature("0c")});
        assertEquals(Set.of("0a0b", "0c"), CompatApi.getSignatureSet(info));
    }

    @Test
    public void traceNamesFrom124CharsAreCutAndStillTraced() {
        String name = "x".repeat(124);
        // A 123-character name passes unchanged, while a 126-character one comes back as its first
        // 124 characters plus three dots.
        assertEquals(name.substring(1), TraceUtil.truncateTraceName(name.substring(1)));
        assertEquals(name + "...", TraceUtil.truncateTraceName(name + "yz"));
        // beginTrace must accept the over-long name without throwing, and endSection closes the
        // section it opened.
        TraceUtil.beginTrace(name + "yz");
        Trace.endSection();
    }

    @Test
    public void createHandlerRunsPostedWorkOnItsLooper() {
        Handler handler = CompatApi.createHandler(Looper.getMainLooper());
        AtomicBoolean ran = new AtomicBoolean();
        handler.post(() -> ran.set(Looper.myLooper() == Looper.getMainLooper()));
        // The paused main looper runs posted work only when idled, so the flag is read afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ran.get());
    }
}
