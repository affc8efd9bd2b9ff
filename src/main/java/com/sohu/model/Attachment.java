/*
 * Plain data holder with two public string fields and no behaviour.
 */
package com.sohu.model;

public class Attachment {
	public String name;
	public String uuid;
}
