/*
 * Checks StringUtils: null and whitespace-only strings, and null or empty lists, count as empty,
 * and getString turns null or the word null into an empty string.
 */
package com.renberix.cpcn.paylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.Test;

public class StringUtilsTest {
    @Test
    public void blankStringsAndListsAreEmpty() {
        assertTrue(StringUtils.isStrEmpty(null));
        assertTrue(StringUtils.isStrEmpty(" \t"));
        // Surrounding spaces don't make a string empty; only an all-blank one is.
        assertFalse(StringUtils.isStrEmpty(" a "));
        assertTrue(StringUtils.isListEmpty(null));
        assertTrue(StringUtils.isListEmpty(Collections.emptyList()));
        assertFalse(StringUtils.isListEmpty(Collections.singletonList("a")));
    }

    @Test
    public void nullAndTheNullLiteralGiveEmptyString() {
        assertEquals("", StringUtils.getString((String) null));
        assertEquals("", StringUtils.getString("NULL"));
        assertEquals("x", StringUtils.getString("x"));
        assertEquals("", StringUtils.getString((Object) null));
        // The null word matches in any case, here "Null" and above "NULL".
        assertEquals("", StringUtils.getString((Object) "Null"));
        // Non-strings come back as their string form.
        assertEquals("5", StringUtils.getString((Object) 5));
    }
}
