/*
 * Mutable progress snapshot holding position, duration and an error message.
 */
package unnamed;

public class ProgressState {
	/**
	 * Position and duration start at zero and the error message at null; nothing ties position to
	 * duration.
	 */
	private int position = 0;
	private int duration = 0;
	private String errorMessage = null;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

}
