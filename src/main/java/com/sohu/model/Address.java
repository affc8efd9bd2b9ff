/*
 * Plain data holder with five public string fields and no behaviour.
 */
package com.sohu.model;

public class Address {
	public String id;
	public String author;
	public String text;
	public String date;
	public String posterId;
}
