/*
 * Serializable user record with name, phone, email and address.
 */
package unnamed;

import java.io.Serializable;

public class UserInfo implements Serializable {

	/**
	 * Every field starts null until its setter is called.
	 */
	private String name;
	private String phone;
	private String email;
	private String address;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
