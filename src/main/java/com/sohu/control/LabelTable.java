/*
 * Turns numeric profile codes into Chinese display labels, one switch per field, and decodes
 * strings made only of backslash-u hex escapes. Each lookup falls back to a default label for
 * codes it does not list.
 */
package com.sohu.control;

public class LabelTable {

	public static String unescapeUnicode(String s) {

		// An empty string is returned unchanged; a null one throws from equals.
		if (s.equals("")) return s;

		int pos = 0;
		int i;
    	StringBuffer sb = new StringBuffer();
    	String temp;

    	// every segment after an escape marker is read as one hex code point
    	while (pos > -1) {
    		i = s.indexOf("\\u", pos + 2);
    		if (i == -1)
    			temp = s.substring(pos + 2, s.length());
    		else
    			temp = s.substring(pos + 2, i);
    		sb.append((char)Integer.parseInt(temp, 16));
    		pos = i;// 处理下一个
    	}

    	return sb.toString();

	}

	//根据编号返回学位信息

	public static String getLevelLabel (int levelCode)
	{
		// Codes outside 1 to 9, including 0 and negatives, keep this "unknown" label.
		String levelLabel  = "不清楚";

		switch(levelCode) {
			case 1 :{levelLabel = "小学"; break;}
			case 2 :{levelLabel = "初中"; break;}
			case 3 :{levelLabel = "高中"; break;}
			case 4 :{levelLabel = "中专/职技"; break;}
			case 5 :{levelLabel = "大专"; break;}
			case 6 :{levelLabel = "本科"; break;}
			case 7 :{levelLabel = "硕士"; break;}
			case 8 :{levelLabel = "博士"; break;}
			case 9 :{levelLabel = "博士后"; break;}
		}

		return levelLabel;
	}

	

	//根据编号返回收入范围描述

	public static String getRangeLabel(int rangeCode)
	{
		// Codes outside 1 to 5 return this decline-to-answer text instead of a range.
		String rangeLabel = "不好意思，无可奉告";	
		
		switch(rangeCode){
		case 1:{rangeLabel = "1000以下"; break;}
		// The ranges are contiguous, so an income of exactly 1000 belongs to code 2, not code 1.
		case 2:{rangeLabel = "1000－3000"; break;}
		case 3:{rangeLabel = "3001－5000"; break;}
		case 4:{rangeLabel = "5001－8000"; break;}	
		case 5:{rangeLabel = "8001以上"; break;}
		}
		
		return rangeLabel;
	}


	//根据编号返回职业描述

	public static String getCategoryLabel(int categoryCode)
	{
		// Codes outside 1 to 22 fall back to "other".
		String categoryLabel = "其它";

		switch (categoryCode)
		{
			case 1	: {categoryLabel = "学生"; break;}
			case 2	: {categoryLabel = "人力资源"; break;}
			case 3	: {categoryLabel = "秘书/行政/助理/翻译"; break;}
			case 4	: {categoryLabel = "销售/贸易/技术支持/客户服务/市场"; break;}
			case 5	: {categoryLabel = "财务/资本运营/金融"; break;}
			case 6	: {categoryLabel = "公关/广告/媒体/展览"; break;}
			case 7	: {categoryLabel = "经营/管理"; break;}
			case 8	: {categoryLabel = "法律"; break;}
			case 9	: {categoryLabel = "计算机（IT）/互联网/电子商务"; break;}
			case 10	: {categoryLabel = "电子/通讯/仪器仪表"; break;}
			case 11	: {categoryLabel = "机械/电气/自动控制"; break;}
			case 12	: {categoryLabel = "医学医药"; break;}
			case 13	: {categoryLabel = "房地产/建筑建材/工程安装"; break;}
			case 14	: {categoryLabel = "化工/材料"; break;}
			case 15	: {categoryLabel = "电力能源"; break;}
			case 16	: {categoryLabel = "热能工程/汽车/船舶/航空航天"; break;}
			case 17	: {categoryLabel = "环保/农林牧渔"; break;}
			case 18	: {categoryLabel = "食品/轻工/消费品"; break;}
			case 19	: {categoryLabel = "印刷/造纸"; break;}
			case 20	: {categoryLabel = "冶金/地理地质/矿产"; break;}
			case 21	: {categoryLabel = "旅游服务"; break;}
			case 22	: {categoryLabel = "物业/物流管理/运输"; break;}
		}

		return categoryLabel;
	}


	//根据编号返回地区描述

	public static String getAreaLabel(int areaCode)
	{
		// Codes 1 to 34 are domestic regions and 100 to 110 are foreign countries or regions.
		// Codes 35 to 99 and any others map to "other".
		String areaLabel = "其它";

		switch (areaCode)
		{
			case 1 : {areaLabel = "北京"; break;}
			case 2 : {areaLabel = "上海"; break;}
			case 3 : {areaLabel = "天津"; break;}
			case 4 : {areaLabel = "重庆"; break;}
			case 5 : {areaLabel = "安徽"; break;}
			case 6 : {areaLabel = "甘肃"; break;}
			case 7 : {areaLabel = "福建"; break;}
			case 8 : {areaLabel = "广东"; break;}
			case 9 : {areaLabel = "广西"; break;}
			case 10 : {areaLabel = "贵州"; break;}
			case 11 : {areaLabel = "海南"; break;}
			case 12 : {areaLabel = "河北"; break;}
			case 13 : {areaLabel = "河南"; break;}
			case 14 : {areaLabel = "黑龙江"; break;}
			case 15 : {areaLabel = "湖北"; break;}
			case 16 : {areaLabel = "湖南"; break;}
			case 17 : {areaLabel = "吉林"; break;}
			case 18 : {areaLabel = "江苏"; break;}
			case 19 : {areaLabel = "江西"; break;}
			case 20 : {areaLabel = "辽宁"; break;}
			case 21 : {areaLabel = "内蒙古"; break;}
			case 22 : {areaLabel = "宁夏"; break;}
			case 23 : {areaLabel = "青海"; break;}
			case 24 : {areaLabel = "山东"; break;}
			case 25 : {areaLabel = "山西"; break;}
			case 26 : {areaLabel = "陕西"; break;}
			case 27 : {areaLabel = "四川"; break;}
			case 28 : {areaLabel = "西藏"; break;}
			case 29 : {areaLabel = "新疆"; break;}
			case 30 : {areaLabel = "云南"; break;}
			case 31 : {areaLabel = "浙江"; break;}
			case 32 : {areaLabel = "香港特别行政区"; break;}
			case 33 : {areaLabel = "澳门特别行政区"; break;}
			case 34 : {areaLabel = "台湾省"; break;}
			// Some foreign labels keep two spaces between their characters, and those spaces are
			// part of the returned string.
			case 100 : {areaLabel = "日  本"; break;}
			case 101 : {areaLabel = "韩  国"; break;}
			case 102 : {areaLabel = "新加坡"; break;}
			case 103 : {areaLabel = "加拿大"; break;}
			case 104 : {areaLabel = "美  国"; break;}
			case 105 : {areaLabel = "亚  洲"; break;}
			case 106 : {areaLabel = "非  洲"; break;}
			case 107 : {areaLabel = "澳  洲"; break;}
			case 108 : {areaLabel = "南美洲"; break;}
			case 109 : {areaLabel = "欧  洲"; break;}
			case 110 : {areaLabel = "东南亚"; break;}

		}

		return areaLabel;
	}
}
