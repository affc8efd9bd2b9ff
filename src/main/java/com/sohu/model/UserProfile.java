/*
 * Holds a user profile as public string fields and fills them from a tagged text response. parse
 * walks the response from front to back. It cuts out each <f>...</f> value and runs it through
 * LabelTable.unescapeUnicode. Four fields arrive as integer codes, and a LabelTable lookup
 * replaces each code with a label. Gender is replaced by one of two fixed strings. Fields that
 * parse never reaches keep their previous values, null for a new object.
 */
package com.sohu.model;

import com.sohu.control.LabelTable;

public class UserProfile {
	public String realName;
	public String gender;
	public String industry;
	public String income;
	public String homeAddress;
	public String mobile;
	public String phone;
	public String email;
	public String qq;
	public String education;
	public String birthYear;
	public String birthMonth;
	public String birthDay;
	public String area;
	public String homepage;
	public String workUnit;
	public String workAddress;
	public String introduction;
	public String postcode;

	public String msn;

	/**
	 * Reads twenty fields in a fixed order, each wrapped as <f>value</f>. After each field, the
	 * text up to and including its closing tag is dropped, so the assignment order must match the
	 * order of fields in the response exactly. A missing tag makes substring throw and leaves the
	 * later fields unset.
	 */
	public void parse(String raw) {
		// "<f>" is three characters long, so beginIndex + 3 up to endIndex is exactly the text
		// between the first pair of tags in what is left of raw.
		int beginIndex = raw.indexOf("<f>");
		int endIndex = raw.indexOf("</f>");
		this.realName = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		// Dropping everything through the four-character "</f>" lets the next indexOf pair find
		// the following field. For example, "<f>Li</f><f>0</f>" becomes "<f>0</f>".
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.gender = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		// Only the exact value "0" gives the first label; any other value, including an empty one,
		// gives the second.
		if (this.gender.equals("0")) {
			this.gender = "女";
		} else {
			this.gender = "男";
		}
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		// Email is the third value in the response, ahead of mobile, even though it is declared
		// later in the class. Assignments follow the response order, not the field list.
		this.email = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.mobile = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		// The birth date comes as three separate values, year, month and day, and each is kept as
		// an unescaped string without any numeric check.
		this.birthYear = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.birthMonth = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.birthDay = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.education = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		// education, industry, income and area arrive as integer codes that LabelTable turns into
		// labels. A non-numeric value throws NumberFormatException and aborts the rest of the
		// parse.
		this.education = LabelTable.getLevelLabel(Integer.parseInt(this.education));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.industry = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		this.industry = LabelTable.getCategoryLabel(Integer.parseInt(this.industry));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.income = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		this.income = LabelTable.getRangeLabel(Integer.parseInt(this.income));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.area = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		// Area is the last coded field; from workUnit on, every value is stored as unescaped text
		// only.
		this.area = LabelTable.getAreaLabel(Integer.parseInt(this.area));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.workUnit = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.workAddress = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.homeAddress = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.postcode = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.phone = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.homepage = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.qq = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.msn = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		// Introduction is the twentieth and last value. Anything after its closing tag is ignored,
		// and raw is not cut again.
		this.introduction = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
	}
}
