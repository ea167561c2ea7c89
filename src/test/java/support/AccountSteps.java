package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.iflytek.music.GameResultActivity;
import com.iflytek.music.GetMusicQuestionActivity;
import com.iflytek.music.HomePageActivity;
import com.iflytek.music.R;
import com.iflytek.music.RegisterSuccessActivity;

import java.io.File;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The quiz game's account steps as a user takes them: login / register from the home hub, a quiz round. */
public final class AccountSteps {

	private AccountSteps() {
	}

	/** A fresh guest at the home hub; the app keeps its replies under sdcard/, as on a device. */
	public static HomePageActivity home() {
		// Created relative to the working directory, before the app starts and writes there.
		new File("sdcard").mkdirs();
		QuizSteps.freshGuest();
		return QuizSteps.home();
	}

	/** The hub's login button, then the dialog's login (positive) or register (negative) button. */
	public static Activity fromHubLogin(HomePageActivity home, int button) {
		home.findViewById(R.id.home_login).performClick();
		// The button constant picks login (BUTTON_POSITIVE) or register (BUTTON_NEGATIVE) in the
		// hub's dialog.
		press(ShadowAlertDialog.getLatestAlertDialog(), button);
		return Robo.follow(home, 5000);
	}

	/** A finger down and up, for the screens that act on touch. */
	public static void touch(View v) {
		// A down at time 0 and an up 10 ms later at the same point (1, 1).
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	/** Presses a dialog button; its click is delivered through the main looper. */
	public static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// Without this idle, listeners the click posts would not have run when the caller looks
		// next.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static void waitImage(Activity a, int id) {
		// Waits up to 15 s for the image to arrive and be set on the ImageView.
		Robo.waitUntil("captcha image", () -> ((ImageView) a.findViewById(id)).getDrawable() != null, 15000);
	}

	public static void waitToast(String text) {
		Robo.waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()), 15000);
	}

	/** Waits for a showing alert dialog whose message contains the text; returns it. */
	public static AlertDialog waitDialog(String text) {
		// The latest dialog must exist, be showing and carry the text; String.valueOf keeps a null
		// message from throwing.
		Robo.waitUntil("dialog " + text, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text), 15000);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** On the register screen: the SMS code, the password, the agreement box, submit. */
	public static void fillRegister(Activity register, String phone, String password) {
		type(register, 0x7f0c016c, phone);
		// Requests the SMS code, then waits for the dialog confirming it was sent, so
		// lastSmsCode() below reads the code of this request.
		touch(register.findViewById(0x7f0c016e));
		waitDialog("验证码已发送");
		type(register, 0x7f0c016d, StandIn.server().lastSmsCode());
		type(register, 0x7f0c016f, password);
		((CheckBox) register.findViewById(0x7f0c0172)).setChecked(true);
		touch(register.findViewById(0x7f0c0170));
	}

	/** A number the test has paid for, registered from the hub: the user is logged in afterwards. */
	public static RegisterSuccessActivity registerPaid(HomePageActivity home, String phone) {
		// The number must be marked paid before the register form is sent.
		StandIn.server().markPaid(phone);
		Activity register = fromHubLogin(home, AlertDialog.BUTTON_NEGATIVE);
		fillRegister(register, phone, "123456");
		// Registration can take up to 15 s to move on.
		Activity done = Robo.follow(register, 15000);
		assertTrue(done instanceof RegisterSuccessActivity);
		return (RegisterSuccessActivity) done;
	}

	/** Plays one quiz round from the hub and returns the result screen. */
	public static GameResultActivity quizRound(HomePageActivity home) {
		home.findViewById(R.id.home_play).performClick();
		Activity quiz = Robo.follow(home, 5000);
		assertTrue(quiz instanceof GetMusicQuestionActivity);
		View choice = quiz.findViewById(0x7f0c0072);
		// Waits up to 20 s until the choice is shown and the other button is enabled, that is,
		// until a question has loaded.
		Robo.waitUntil("question", () -> choice.isShown() && quiz.findViewById(0x7f0c0076).isEnabled(), 20000);
		choice.performClick();
		// Picks the first choice, then submits, and the result screen follows within 20 s.
		quiz.findViewById(0x7f0c0076).performClick();
		Activity result = Robo.follow(quiz, 20000);
		assertTrue(result instanceof GameResultActivity);
		return (GameResultActivity) result;
	}
}
