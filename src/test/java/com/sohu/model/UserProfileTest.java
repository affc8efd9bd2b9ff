/*
 * Checks UserProfile.parse on twenty values. Each value is escaped with the portal server's esc
 * and wrapped in an f element, and the values are read in order into the profile fields. Gender
 * and the four coded fields are mapped to labels, and the rest are kept as sent.
 */
package com.sohu.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import portal.PortalServer;

public class UserProfileTest {

    private static String fields(String... values) {
        StringBuffer sb = new StringBuffer();
        for (String v : values) {
            sb.append("<f>").append(PortalServer.esc(v)).append("</f>");
        }
        return sb.toString();
    }

    private static String[] profile(String gender, String education) {
        // Gender and education vary per test, and positions 8, 9 and 10 hold the industry, income
        // and area codes.
        return new String[] {"name", gender, "mail", "mobile", "1977", "1", "2", education, "22", "5", "110",
            "unit", "unitaddr", "home", "post", "phone", "page", "qq", "msn", "intro"};
    }

    @Test
    public void parseReadsTheFieldsInOrderAndMapsTheGender() {
        UserProfile p = new UserProfile();
        p.parse(fields(profile("0", "9")));
        String[] read = {p.realName, p.gender, p.email, p.mobile, p.birthYear, p.birthMonth, p.birthDay, p.education,
            p.industry, p.income, p.area, p.workUnit, p.workAddress, p.homeAddress, p.postcode,
            p.phone, p.homepage, p.qq, p.msn, p.introduction};
        // Gender code 0 reads as 女 and 1 as 男, and codes 9, 22, 5 and 110 become the labels that
        // the LabelTable test expects.
        String[] expected = profile("女", "博士后");
        expected[8] = "物业/物流管理/运输";
        expected[9] = "8001以上";
        expected[10] = "东南亚";
        assertEquals(String.join(",", expected), String.join(",", read));

        p.parse(fields(profile("1", "9")));
        assertEquals("男", p.gender);
    }

    @Test(expected = NumberFormatException.class)
    public void aNonNumericCodeThrows() {
        // The education code is parsed as a number, so a letter throws NumberFormatException.
        new UserProfile().parse(fields(profile("1", "x")));
    }
}
