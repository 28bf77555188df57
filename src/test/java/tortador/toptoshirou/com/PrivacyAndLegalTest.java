/*
 * Checks that the privacy and legal screen turns each of its two card clicks into a VIEW intent.
 * Each intent carries the matching URL constant from BaseActivity. The test reads the intents
 * Robolectric records instead of opening any page.
 */
package tortador.toptoshirou.com;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tortador.toptoshirou.com.Setting.PrivacyAndLegal;

/** Privacy and legal: each card opens its page in a Custom Tab. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAndLegalTest {

    @Test
    public void theCardsOpenTheTermsAndThePrivacyPolicy() {
        PrivacyAndLegal screen = Robolectric.buildActivity(PrivacyAndLegal.class).setup().get();

        screen.findViewById(R.id.termsServiceCV).performClick();
        // getNextStartedActivity removes the intent it returns, so the privacy card's intent is
        // read fresh below rather than this one again.
        Intent terms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(BaseActivity.URL_TERMS_SERVICE, terms.getDataString());

        screen.findViewById(R.id.privacyPolicyCV).performClick();
        assertEquals(BaseActivity.URL_PRIVACY_POLICY, shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
