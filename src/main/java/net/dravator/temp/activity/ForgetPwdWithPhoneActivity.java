/*
 * Keeps the phone form but uses the reset title and the User/ResetPwd endpoint.
 */
package net.dravator.temp.activity;

/** Sets a new password for a phone-number account. */
public class ForgetPwdWithPhoneActivity extends RegisterWithPhoneActivity {
	{
		title = "找回密码";
		action = "User/ResetPwd";
	}
}
