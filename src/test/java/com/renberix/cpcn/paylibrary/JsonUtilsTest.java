/*
 * Checks JsonUtils: a Date in a bean becomes a string only when a non-blank format is given, a key
 * and value round-trip through JSON into a map or a given bean, and blank or null input gives null
 * rather than throwing.
 */
package com.renberix.cpcn.paylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class JsonUtilsTest {
    @Test
    public void beanToJsonFormatsDatesOnlyWithAFormat() {
        // Built and formatted in the default time zone; noon keeps the date the same whichever
        // zone the test runs in.
        Date day = new GregorianCalendar(2024, Calendar.MARCH, 5, 12, 0).getTime();
        Map<String, Object> bean = Collections.singletonMap("day", day);
        assertEquals("{\"day\":\"2024-03-05\"}", JsonUtils.beanToJson(bean, "yyyy-MM-dd"));
        // A blank format counts as none, so the date comes out as epoch milliseconds.
        assertEquals("{\"day\":" + day.getTime() + "}", JsonUtils.beanToJson(bean, " "));
        assertEquals(JsonUtils.beanToJson(bean, null), JsonUtils.beanToJson(bean));
    }

    @Test
    public void keyValueToJsonAndBack() {
        String json = JsonUtils.stringToJsonByFastjson("sign", "abc");
        assertEquals("{\"sign\":\"abc\"}", json);
        assertEquals("abc", JsonUtils.jsonToMap(json).get("sign"));
        // jsonToBean fills an object of the given bean's class; here it returns a HashMap holding
        // the key.
        assertEquals("abc", ((HashMap<?, ?>) JsonUtils.jsonToBean(json, new HashMap<>())).get("sign"));
    }

    @Test
    public void blankInputGivesNull() {
        assertNull(JsonUtils.beanToJson(null, "yyyy"));
        assertNull(JsonUtils.beanToJson(null));
        assertNull(JsonUtils.stringToJsonByFastjson(" ", "v"));
        assertNull(JsonUtils.stringToJsonByFastjson("k", null));
        assertNull(JsonUtils.jsonToBean("", new HashMap<>()));
        // A null bean gives null even when the JSON is valid.
        assertNull(JsonUtils.jsonToBean("{}", null));
        assertNull(JsonUtils.jsonToMap(" "));
    }
}
