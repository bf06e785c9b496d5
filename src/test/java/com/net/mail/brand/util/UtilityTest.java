/*
 * Checks the utility helpers directly: TimeDiffrence's two ways of subtracting clock times,
 * Utility's date conversion in both directions, and Utility's OK/Cancel dialog, whose buttons must
 * reach the listener and clear the static isAlertShow flag.
 */
package com.net.mail.brand.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.net.mail.brand.stub.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppRunner.class)
public class UtilityTest {

	@Test
	public void timeDiffrenceTakesBothFormsAndAlertsOnReversedTimes() {
		assertEquals("02:30", TimeDiffrence.timeDiffrence("14:30", "12:00"));
		assertEquals("00:00", TimeDiffrence.timeDiffrence("09:05", "09:05"));
		// 24-hour times with the suffix the adapters append.
		assertEquals("01:05", TimeDiffrence.timeDiffrence("14:05 PM", "13:00 PM"));
		// 12-hour times.
		assertEquals("04:20", TimeDiffrence.timeDiffrence("02:05 PM", "09:45 AM"));
		// 12 PM counts as noon, so 12:15 PM minus 11:45 AM is 30 minutes.
		assertEquals("00:30", TimeDiffrence.timeDiffrence("12:15 PM", "11:45 AM"));
		// 12 AM counts as midnight, so this is 00:45 minus 00:00.
		assertEquals("00:45", TimeDiffrence.timeDiffrence("12:45 AM", "00:00"));
		// A first time earlier than the second gives the text alert instead of a negative time.
		assertEquals("alert", TimeDiffrence.timeDiffrence("09:00", "09:01"));
		// 01:00 PM is 13:00, half an hour before 13:30, so this alerts too.
		assertEquals("alert", TimeDiffrence.timeDiffrence("01:00 PM", "13:30 PM"));
	}

	@Test
	public void increaseAndDecreaseGivesSignedParts() {
		// This form gives unpadded parts that keep a sign: 10:30 minus 09:00 is 1:30.
		assertEquals("1:30", TimeDiffrence.timeDiffrenceforincreseanddecrese("10:30 AM", "09:00 AM"));
		// 08:45 minus 09:00 is 15 minutes short, shown as hours 0 and minutes -15 rather than
		// -1:45.
		assertEquals("0:-15", TimeDiffrence.timeDiffrenceforincreseanddecrese("08:45", "09:00"));
		// 13:00 minus 15:05 is 2 hours 5 minutes short, so both parts come out negative.
		assertEquals("-2:-5", TimeDiffrence.timeDiffrenceforincreseanddecrese("13:00 PM", "15:05 PM"));
	}

	@Test
	public void datesConvertBothWaysAndKeepUnparseableValues() {
		assertEquals("01/03/2015", Utility.formatDate("2015-01-03"));
		assertEquals("2015-01-03", Utility.removeformatDate("01/03/2015"));
		assertEquals("2014-12-27", Utility.removeformatDate(Utility.formatDate("2014-12-27")));
		// Text that does not parse as a date, such as null or an empty string, comes back
		// unchanged in either direction.
		assertEquals("null", Utility.formatDate("null"));
		assertEquals("", Utility.removeformatDate(""));
		assertEquals("null", Utility.removeformatDate("null"));
	}

	@Test
	public void okCancelButtonsReachListenerAndResetIsAlertShow() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// One-slot array so the anonymous listener can record which button was pressed.
		final String[] clicked = new String[1];
		Utility.NoticeDialogListener listener = new Utility.NoticeDialogListener() {

			@Override
			public void onDialogPositiveClick(DialogInterface dialog) {
				clicked[0] = "positive";
			}

			@Override
			public void onDialogNegativeClick(DialogInterface dialog) {
				clicked[0] = "negative";
			}
		};

		Utility.showAlertOKCancel("Out of order", activity, listener);
		// Set after the dialog is shown, so the later assertFalse shows that the button click is
		// what clears the flag.
		Utility.isAlertShow = true;
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("positive", clicked[0]);
		assertFalse(dialog.isShowing());
		assertFalse(Utility.isAlertShow);

		Utility.showAlertOKCancel("Out of order", activity, listener);
		Utility.isAlertShow = true;
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Cancel must clear the flag just as OK did, and reach onDialogNegativeClick.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("negative", clicked[0]);
		assertFalse(Utility.isAlertShow);
	}
}
