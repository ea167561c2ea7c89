/*
 * Picks one of two answer-result images at random, from separate arrays for right and wrong
 * answers, using one shared Random; each call is independent, so the same image can come up twice
 * in a row.
 */
package unnamed;

import java.util.Random;

import com.iflytek.music.R;

/**
 * 答题结果图片
 */
public class ImageIds {
	private static final int[] OK_IMAGES = { R.drawable.game_result_right1, R.drawable.game_result_right2 };
	private static final int[] ERROR_IMAGES = { R.drawable.game_result_wrong1, R.drawable.game_result_wrong2 };
	private static final Random random = new Random();

	public static int randomOkImage() {
		return OK_IMAGES[random.nextInt(OK_IMAGES.length)];
	}

	public static int randomErrorImage() {
		return ERROR_IMAGES[random.nextInt(ERROR_IMAGES.length)];
	}
}
