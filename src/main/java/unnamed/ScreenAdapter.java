/*
 * Rescales views laid out for a 480 by 320 design to a screen size given in pixels. Each public
 * method casts the view's layout params to MarginLayoutParams, which throws if they are another
 * type, passes them through scaleLayoutParams and sets them back. The text variants also scale the
 * text size by width / 480 and set the result in pixels.
 */
package unnamed;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class ScreenAdapter {
	// 设计稿的基准尺寸
	private static final int DESIGN_WIDTH = 480;
	private static final int DESIGN_HEIGHT = 320;

	public static int getDesignWidth() {
		return DESIGN_WIDTH;
	}

	public static int getDesignHeight() {
		return DESIGN_HEIGHT;
	}

	private static ViewGroup.MarginLayoutParams scaleLayoutParams(ViewGroup.MarginLayoutParams layoutParams, int width,
			int height) {
		int layoutHeight, layoutWidth;
		int marginLeft, marginRight, marginTop, marginBottom;
		int screenHeight = height, screenWidth = width;
		// A screen wider than 1.5 times its height scales sizes by height / 320; any other screen
		// scales by width / 480. For example, 800x480 has ratio 1.67, so a view 100 high becomes
		// 100*480/320 = 150.
		boolean orientation = ((double) screenWidth / (double) screenHeight) > 1.5;
		layoutHeight = layoutParams.height;
		layoutWidth = layoutParams.width;
		marginLeft = layoutParams.leftMargin;
		marginRight = layoutParams.rightMargin;
		marginTop = layoutParams.topMargin;
		marginBottom = layoutParams.bottomMargin;

		// Only positive sizes are scaled, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through
		// unchanged.
		if (layoutHeight > 0) {
			if (orientation)
				layoutParams.height = layoutHeight * screenHeight / ScreenAdapter.DESIGN_HEIGHT;
			else
				layoutParams.height = layoutHeight * screenWidth / ScreenAdapter.DESIGN_WIDTH;
		}
		if (layoutWidth > 0) {
			if (orientation)
				layoutParams.width = layoutWidth * screenHeight / ScreenAdapter.DESIGN_HEIGHT;
			else
				layoutParams.width = layoutWidth * screenWidth / ScreenAdapter.DESIGN_WIDTH;
		}
		// Margins ignore the ratio test: left and right always scale by height / 320, top and
		// bottom by width / 480, and integer division rounds down. At 800x480, a left margin of 10
		// becomes 15 and a top margin of 10 becomes 16.
		layoutParams.leftMargin = marginLeft * screenHeight / ScreenAdapter.DESIGN_HEIGHT;
		layoutParams.rightMargin = marginRight * screenHeight / ScreenAdapter.DESIGN_HEIGHT;
		layoutParams.topMargin = marginTop * screenWidth / ScreenAdapter.DESIGN_WIDTH;
		layoutParams.bottomMargin = marginBottom * screenWidth / ScreenAdapter.DESIGN_WIDTH;
		return layoutParams;
	}

	public static void scaleView(View view, int width, int height) {
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		view.setLayoutParams(scaleLayoutParams(layoutParams, width, height));
	}

	public static void scaleButton(Button button, int width, int height) {
		float textSize = button.getTextSize();
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
		// getTextSize returns pixels, so the new size is also set in pixels to avoid applying
		// density a second time. For example, 20 px on a 720 wide screen becomes 30 px.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * width / DESIGN_WIDTH);
		button.setLayoutParams(scaleLayoutParams(layoutParams, width, height));
	}

	public static void scaleEditText(EditText editText, int width, int height) {
		float textSize = editText.getTextSize();
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) editText.getLayoutParams();
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * width / DESIGN_WIDTH);
		editText.setLayoutParams(scaleLayoutParams(layoutParams, width, height));
	}

	public static void scaleTextView(TextView textview, int width, int height) {
		float textSize = textview.getTextSize();
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textview.getLayoutParams();
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * width / DESIGN_WIDTH);
		textview.setLayoutParams(scaleLayoutParams(layoutParams, width, height));
	}
}
