/*
 * Opens the advertising screen from the launcher, taps its email action and inspects the started
 * intent. That intent must be a chooser with a set title, wrapping an ACTION_SENDTO mailto intent
 * that has a fixed recipient and subject and a body checked only at its start and end.
 */
package com.calmevan.pb.randobroceliande;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Pub1ActivityTest {

    @Test
    public void emailButtonOpensAChooserForTheEnquiryMail() {
        Activity pub = Screens.open(Screens.click(Screens.launcher(), R.id.pub1));
        pub.findViewById(R.id.action_send_email).performClick();
        // getNextStartedActivity returns null if the tap started nothing, in which case the next
        // line throws instead of failing an assertion.
        Intent chooser = shadowOf(pub).getNextStartedActivity();

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("envoyer email....", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The mail intent itself travels inside the chooser as its EXTRA_INTENT.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("contact@mail.example", email.getData().getSchemeSpecificPart());
        assertEquals("Projet Pub BROCELIANDE", email.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Une formule vous intéresse ?\nVotre Pub sera vue par des milliers de randonneurs\n"));
        assertTrue(text, text.endsWith(" L'ÉQUIPE"));
    }
}
