/*
 * Registration reached through the hub dialog's negative button: the field checks, the agreement
 * box, the unpaid refusal, and a paid registration that logs in. Where the test uses numeric ids,
 * it reads expected messages from the app's string resources. The SMS phone is read back from
 * StandIn.server().
 */
package com.iflytek.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.TextView;

import com.iflytek.entity.AppState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.AccountSteps;
import support.StandIn;

/** A8 register, a paid subscription. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {

	@Test
	public void registerAsksSmsCodeAgreementAndPasswordAndIsRefusedUnpaid() {
		Activity register = AccountSteps.fromHubLogin(AccountSteps.home(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(register instanceof RegisterActivity);
		// A ten-digit number must be refused with the 0x7f0a0027 toast.
		AccountSteps.type(register, 0x7f0c016c, "1390000001");
		AccountSteps.touch(register.findViewById(0x7f0c016e));
		AccountSteps.waitToast(register.getString(0x7f0a0027));

		// "123" as a password must bring the 0x7f0a002c toast.
		AccountSteps.fillRegister(register, "13900000011", "123");
		AccountSteps.waitToast(register.getString(0x7f0a002c));
		((CheckBox) register.findViewById(0x7f0c0172)).setChecked(false);
		AccountSteps.type(register, 0x7f0c016f, "123456");
		AccountSteps.touch(register.findViewById(0x7f0c0170));
		// With that check box cleared, submitting shows the 0x7f0a0056 dialog instead of
		// registering.
		AccountSteps.waitDialog(register.getString(0x7f0a0056));

		((CheckBox) register.findViewById(0x7f0c0172)).setChecked(true);
		AccountSteps.touch(register.findViewById(0x7f0c0170));
		AccountSteps.waitDialog("未付费");
		assertFalse(AppState.active);
		// An unpaid number is refused, the user stays logged out, and the screen stays open.
		assertFalse(register.isFinishing());
	}

	@Test
	public void paidRegistrationShowsTheAccountAndLogsIn() {
		RegisterSuccessActivity done = AccountSteps.registerPaid(AccountSteps.home(), "13900000012");
		assertEquals("13900000012", ((TextView) done.findViewById(0x7f0c0174)).getText().toString());
		assertEquals("123456", ((TextView) done.findViewById(0x7f0c0175)).getText().toString());
		assertTrue(AppState.active);
		// The SMS code must have gone to the number being registered.
		assertEquals(StandIn.server().lastSmsPhone(), "13900000012");
		done.findViewById(0x7f0c0176).performClick();
		assertTrue(support.Robo.follow(done, 5000) instanceof HomePageActivity);
	}
}
