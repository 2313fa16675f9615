/*
 * Keeps the register title and endpoint, but sends regType emailReg and skips the number check.
 */
package net.dravator.temp.activity;

/** Registers an e-mail account. */
public class RegisterEmailActivity extends RegisterWithPhoneActivity {
	{
		regType = LoginActivity.emailReg;
	}
}
