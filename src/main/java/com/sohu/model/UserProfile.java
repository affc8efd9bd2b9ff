package com.sohu.model;

import com.sohu.control.LabelTable;

/**
 * Fields are filled only by parse. Each stays null until parse has reached it.
 */
public class UserProfile {
	public String avatarUrl;
	public String gender;
	public String weight;
	public String height;
	public String maritalStatus;
	public String bloodType;
	public String zodiac;
	public String job;
	public String province;
	public String age;
	public String company;
	public String school;
	public String userId;
	public String constellation;
	public String residence;
	public String nickname;
	public String signature;
	public String birthplace;
	public String title;

	public String hobbies;

	/**
	 * Reads nineteen fields in a fixed order, each wrapped as <f>value</f>. After each field, the
	 * text up to and including its closing tag is dropped, so the assignment order must match the
	 * order of fields in the response exactly. A missing tag makes substring throw and leaves the
	 * later fields unset.
	 */
	public void parse(String raw) {
		int beginIndex = raw.indexOf("<f>");
		int endIndex = raw.indexOf("</f>");
		// The +3 skips "<f>" and the +4 skips "</f>". For example, "<f>ab</f><f>1</f>" yields "ab"
		// and leaves "<f>1</f>" for the next field.
		this.avatarUrl = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.gender = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		// The code "0" maps to the first label. Any other value, including an empty one, maps to
		// the second.
		if (this.gender.equals("0")) {
			this.gender = "女";
		} else {
			this.gender = "男";
		}
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.job = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.bloodType = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.company = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.school = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.userId = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.age = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		// age, weight, height and constellation arrive as integer codes that LabelTable turns into
		// labels. A non-numeric value throws NumberFormatException and aborts the rest of the
		// parse.
		this.age = LabelTable.getLevelLabel(Integer.parseInt(this.age));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.weight = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		this.weight = LabelTable.getCategoryLabel(Integer.parseInt(this.weight));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.height = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		this.height = LabelTable.getRangeLabel(Integer.parseInt(this.height));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.constellation = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		this.constellation = LabelTable.getAreaLabel(Integer.parseInt(this.constellation));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.nickname = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.signature = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.maritalStatus = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.title = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.zodiac = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.residence = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.province = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.hobbies = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
		raw = raw.substring(endIndex + 4);
		beginIndex = raw.indexOf("<f>");
		endIndex = raw.indexOf("</f>");
		this.birthplace = LabelTable.unescapeUnicode(raw.substring(beginIndex + 3, endIndex));
	}
}
