package com.sohu.model;

/**
 * Plain data holder. Every field is public and stays null until assigned.
 */
public class Address {
	public String country;
	public String province;
	public String city;
	public String district;
	public String street;
}
