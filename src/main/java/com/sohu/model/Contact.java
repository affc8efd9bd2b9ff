/*
 * Plain data holder with three public string fields and no behaviour.
 */
package com.sohu.model;

public class Contact {
	public String name;
	public String phone;
	public String email;
}
