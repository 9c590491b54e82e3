/*
 * Tests UserUtil.IDCardValidate, which returns an empty string for an acceptable 18-character ID
 * number and a non-empty message otherwise, and checkNameChese for names. withCheckCode computes
 * the right last character, so the birth-date cases reach the date check instead of failing on the
 * checksum.
 */
package com.lorletec.ddbase.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UserUtilTest {

    /**
     * There is one weight for each of the first 17 digits; each digit is multiplied by its weight
     * and the products are summed.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** Appends the check character the checksum rule gives for 17 digits. */
    private static String withCheckCode(String first17) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (first17.charAt(i) - '0') * WEIGHTS[i];
        }
        // The sum modulo 11 indexes this table, so a remainder of 0 gives '1' and a remainder of 2
        // gives 'X'.
        return first17 + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void idCardWithRightChecksumPasses() {
        assertEquals("", UserUtil.IDCardValidate("110105199003071239"));
        assertEquals("", UserUtil.IDCardValidate("11010519491231002X"));
        // a lower-case x is the same check character
        assertEquals("", UserUtil.IDCardValidate("11010519491231002x"));
    }

    @Test
    public void idCardLengthAndCharactersAreChecked() {
        assertFalse(UserUtil.IDCardValidate(null).isEmpty());
        assertFalse(UserUtil.IDCardValidate("").isEmpty());
        // Both 17 and 19 characters fail, and an X anywhere but the last place fails as well.
        assertFalse(UserUtil.IDCardValidate("11010519900307123").isEmpty());
        assertFalse(UserUtil.IDCardValidate("1101051990030712399").isEmpty());
        assertFalse(UserUtil.IDCardValidate("11010519900307X239").isEmpty());
    }

    @Test
    public void idCardBirthDateMustExistAndNotLieAhead() {
        // 1990-02-30 does not exist, though the checksum is right
        assertFalse(UserUtil.IDCardValidate(withCheckCode("11010519900230123")).isEmpty());
        // Month 13 is out of range, even with a valid day and checksum.
        assertFalse(UserUtil.IDCardValidate(withCheckCode("11010519901301123")).isEmpty());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String birth = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(tomorrow.getTime());
        // The date is built when the test runs, so this case is always one day ahead of the clock.
        assertFalse(UserUtil.IDCardValidate(withCheckCode("110105" + birth + "123")).isEmpty());
        // leap day
        assertEquals("", UserUtil.IDCardValidate(withCheckCode("11010520000229123")));
    }

    @Test
    public void chineseNameCheck() {
        assertTrue(UserUtil.checkNameChese("张三"));
        assertTrue(UserUtil.checkNameChese("买买提·艾力"));
        assertFalse(UserUtil.checkNameChese("张3"));
        assertFalse(UserUtil.checkNameChese("Tom"));
        // The middle dot passes only between name parts, so a leading dot fails, as do digits,
        // Latin letters, the empty string and null.
        assertFalse(UserUtil.checkNameChese("·艾力"));
        assertFalse(UserUtil.checkNameChese(""));
        assertFalse(UserUtil.checkNameChese(null));
    }
}
