/*
 * Robolectric tests of first-start consent: with nothing stored, MainActivity opens
 * SecretConfirmDialog, and the tests drive its agree, refuse and link paths. Whether
 * MyApplication.MEMBER_SERVICE is null or set shows whether actualInit has run, so setup clears it
 * first.
 */
package com.fendano.app.chizi;

import static com.fendano.app.chizi.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendano.app.chizi.activity.MainActivity;
import com.fendano.app.chizi.activity.SecretShowActivity;
import com.fendano.app.chizi.db.CommonDB;
import com.fendano.app.chizi.dialog.SecretConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Consent at first start, and the agreement pages behind its links. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {

    private Activity activity;
    private Dialog consent;

    @Before
    public void firstStart() {
        // Cleared so a value left by an earlier init cannot make the not-initialized check pass.
        MyApplication.MEMBER_SERVICE = null;
        activity = Robolectric.setupActivity(MainActivity.class);
        consent = ShadowDialog.getLatestDialog();
    }

    @Test
    public void consentIsAskedUntilGivenThenInitRuns() {
        assertTrue(consent instanceof SecretConfirmDialog);
        // Agreeing with the box unchecked only warns: the dialog stays up and no init runs.
        click(consent.getWindow().getDecorView(), "同意");
        assertEquals("请仔细阅读并同意《隐私协议》", ShadowToast.getTextOfLatestToast());
        assertTrue(consent.isShowing());
        assertNull(MyApplication.MEMBER_SERVICE);

        ((CheckBox) consent.findViewById(R.id.secretCheck)).setChecked(true);
        // With the box checked, agreeing stores "1", runs actualInit and closes the dialog.
        click(consent.getWindow().getDecorView(), "同意");
        assertEquals("1", CommonDB.get("SECRET_AGREE"));
        assertNotNull(MyApplication.MEMBER_SERVICE);
        assertFalse(consent.isShowing());

        Robolectric.setupActivity(MainActivity.class);
        // A second MainActivity opens no new dialog, so the latest dialog is still the first one.
        assertSame(consent, ShadowDialog.getLatestDialog());
        MyApplication.MEMBER_SERVICE = null;
        // Rerunning Application.onCreate with SECRET_AGREE stored runs init without any dialog.
        RuntimeEnvironment.getApplication().onCreate();
        assertNotNull(MyApplication.MEMBER_SERVICE);
    }

    @Test
    public void refusingAndStillRefusingFinishes() {
        // The first refusal opens a tip dialog; going back from it leaves the consent dialog up
        // and the activity alive.
        click(consent.getWindow().getDecorView(), "不同意");
        Dialog tip = ShadowDialog.getLatestDialog();
        click(tip.getWindow().getDecorView(), "返回查看");
        assertFalse(tip.isShowing());
        assertTrue(consent.isShowing());
        assertFalse(activity.isFinishing());

        click(consent.getWindow().getDecorView(), "不同意");
        // Refusing again from the tip finishes the activity.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "仍不同意");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOpenTheAgreementAndThePolicy() {
        TextView content = consent.findViewById(R.id.secretContent);
        // The consent text carries two ClickableSpans in order: the agreement link, then the
        // privacy link.
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        int[][] pages = {{R.string.agreement_title, R.string.agreement_text}, {R.string.privacy_title, R.string.privacy_text}};
        for (int i = 0; i < 2; i++) {
            links[i].onClick(content);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(SecretShowActivity.class.getName(), intent.getComponent().getClassName());
            // Link i sends type i + 1, so "1" and then "2", and the page built from that intent
            // shows the matching title and text.
            assertEquals(String.valueOf(i + 1), intent.getStringExtra("type"));
            Activity page = Robolectric.buildActivity(SecretShowActivity.class, intent).setup().get();
            assertEquals(activity.getString(pages[i][0]), ((TextView) page.findViewById(R.id.secretTitle)).getText().toString());
            assertEquals(activity.getString(pages[i][1]), ((TextView) page.findViewById(R.id.secretText)).getText().toString());
        }
    }
}
