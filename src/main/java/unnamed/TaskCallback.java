package unnamed;

/**
 * 任务回调
 */
public interface TaskCallback {
	
	/**
	 * 确认操作
	 */
	void openHomePage();

	/**
	 * 取消操作
	 */
	void onCancel();

}
