/*
 * Only switches regType to emailReg, so onClick skips the mobile-number check.
 */
package net.dravator.temp.activity;

/** Sets a new password for an e-mail account. */
public class ForgetPwdActivity extends ForgetPwdWithPhoneActivity {
	{
		regType = LoginActivity.emailReg;
	}
}
