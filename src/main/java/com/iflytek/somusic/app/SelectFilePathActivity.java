/*
 * Lets the user browse directories, starting at the saved path or at the external storage root,
 * and confirm or cancel the choice through separate click listeners. loadDirectory rebuilds
 * directoryPaths with the parent directory first, followed by each subdirectory, and shows it as
 * the list. Clicking a row loads that directory and updates the path label. currentPath and
 * pathView are exposed through static getters for code outside the class. The buttons show a
 * focused background on touch-down or focus and get their original drawables back afterwards.
 */
package com.iflytek.somusic.app;

import com.iflytek.somusic.R;
import android.app.ListActivity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import unnamed.DisplayUtils;
import unnamed.FileListAdapter;
import unnamed.ScreenAdapter;
import unnamed.SelectFileCancelListener;
import unnamed.SelectFileConfirmListener;
import unnamed.SoMusicApp;

/**
 * 选择文件路径。
 */
public class SelectFilePathActivity extends ListActivity implements View.OnFocusChangeListener, View.OnTouchListener
{

	/**
	 * Static, so it is shared by all instances and overwritten by each onCreate.
	 */
	private static int screenWidth;

	private static int screenHeight;

	private File rootDir;

	/**
	 * Row 0 holds the parent path, which is null at the filesystem root. The remaining rows are
	 * subdirectory paths in listFiles order.
	 */
	private ArrayList directoryPaths;

	private TextView pathView;

	private Button okButton;

	private Button cancelButton;

	private Drawable okButtonBackground;

	private Drawable cancelButtonBackground;

	private String currentPath;

	public static String getCurrentPath(SelectFilePathActivity instance)
	{
		return instance.currentPath;
	}

	public static TextView getPathView(SelectFilePathActivity instance)
	{
		return instance.pathView;
	}

	/**
	 * 按屏幕尺寸缩放各控件。
	 */
	private void applyLayoutSize()
	{
		ScreenAdapter.scaleTextView(pathView, screenWidth, screenHeight);
		ScreenAdapter.scaleButton(cancelButton, screenWidth, screenHeight);
		ScreenAdapter.scaleButton(okButton, screenWidth, screenHeight);
		ScreenAdapter.scaleView(getListView(), screenWidth, screenHeight);
	}

	private void loadDirectory(String pathName)
	{
		directoryPaths = new ArrayList();
		// Updated before listing, so currentPath names the directory shown even when it cannot be
		// read.
		currentPath = pathName;

		File dirFile = new File(pathName);
		String parentPath = dirFile.getParent();
		// The parent is added first even when it is null, which keeps subdirectories starting at
		// row 1.
		directoryPaths.add(parentPath);
		collectSubdirectories(pathName);

		setListAdapter(new FileListAdapter(this, directoryPaths));

	}

	private void collectSubdirectories(String pathName)
	{
		File dirFile = new File(pathName);
		File[] subdirectories = dirFile.listFiles();
		// 路径不存在或不可读时没有子目录
		if (subdirectories == null)
		{
			return;
		}
		for (File subdirectory : subdirectories)
		{
			if (subdirectory.isDirectory())
			{
				directoryPaths.add(subdirectory.getPath());
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_file_path);
		pathView = (TextView) findViewById(R.id.select_path_text);
		okButton = (Button) findViewById(R.id.select_path_ok);
		cancelButton = (Button) findViewById(R.id.select_path_cancel);
		// The original backgrounds are saved so the touch and focus handlers can restore them.
		okButtonBackground = okButton.getBackground();
		cancelButtonBackground = cancelButton.getBackground();
		screenWidth = DisplayUtils.getScreenWidth(this);
		screenHeight = DisplayUtils.getScreenHeight(this);
		// The width wraps its content (-2), and the height is 350 design units scaled by the
		// screen width against the design height. For example, a width of 480 and a design height
		// of 800 give 210.
		getWindow().setLayout(-2, screenWidth * 350 / ScreenAdapter.getDesignHeight());
		okButton.setOnTouchListener(this);
		okButton.setOnFocusChangeListener(this);
		cancelButton.setOnTouchListener(this);
		cancelButton.setOnFocusChangeListener(this);
		applyLayoutSize();

		rootDir = Environment.getExternalStorageDirectory();
		// Opens at the folder chosen last time, while it exists; else at the card root.
		String start = SoMusicApp.getInstance().getSavePath();
		// A saved path that is null or no longer a directory falls back to the external storage
		// root.
		if (start == null || !new File(start).isDirectory())
		{
			start = rootDir.getPath();
		}
		pathView.setText(String.format(getString(R.string.format_current_path), start));
		loadDirectory(start);

		okButton.setOnClickListener(new SelectFileConfirmListener(this));
		cancelButton.setOnClickListener(new SelectFileCancelListener(this));
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		// Losing focus restores the original background.
		if (hasFocus)
		{
			v.setBackgroundResource(R.drawable.bg_btn_focused);
		}
		else
		{
			// Each button gets back the drawable that was saved for it in onCreate.
			v.setBackgroundDrawable(v == okButton ? okButtonBackground : cancelButtonBackground);
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		// Only a null row or a row equal to the parent of external storage is ignored. Any other row, including
		// row 0, navigates.
		if (directoryPaths.get(position) == null || directoryPaths.get(position).equals(rootDir.getParent()))
		{
		}
		else
		{
			// The label shows the absolute form of the path, while loadDirectory receives the path
			// exactly as stored.
			pathView.setText(String.format(getString(R.string.format_current_path),
					new File((String) directoryPaths.get(position)).getAbsolutePath()));
			loadDirectory((String) directoryPaths.get(position));
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning false lets click and focus handling continue.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			v.setBackgroundResource(R.drawable.bg_btn_focused);
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			v.setBackgroundDrawable(v == okButton ? okButtonBackground : cancelButtonBackground);
		}
		return false;
	}

}
