/*
 * Holds the parsed description text, which stays null until a description tag is found.
 */
package unnamed;

public class DescriptionResult {
	
	private String description = null;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
