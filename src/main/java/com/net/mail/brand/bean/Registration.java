/*
 * Carries the four sign-up values as plain fields that the caller fills and reads through the
 * accessors; nothing here trims, validates or hashes them, so any checks belong to the caller.
 */
package com.net.mail.brand.bean;

/**
 * The register request. Every field stays null until set.
 */
public class Registration {
	String firstName;
	String lastName;
	String emailId;
	String password;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
