/*
 * Plain JUnit checks of CalculationIntegrity.cal with four counts: nothing filled scores the base
 * 5, and (12, 1, 1, 4) scores 100. Each part alone adds 50, 10, 15 and 20 to the base (55, 15, 20
 * and 25 minus 5), and 5 + 50 + 10 + 15 + 20 = 100 agrees with the full case.
 */
package com.sydenex.client.biz.landlord.integrity;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The information integrity a landlord sees while filling in a house. */
public class CalculationIntegrityTest {

    private final CalculationIntegrity integrity = new CalculationIntegrity();

    @Test
    public void anEmptyHouseScoresTheBaseFive() {
        assertEquals(5, integrity.cal(0, 0, 0, 0));
    }

    @Test
    public void everyPartFilledScoresHundred() {
        assertEquals(100, integrity.cal(12, 1, 1, 4));
    }

    @Test
    public void partsWeighRequiredItemsCardPhotosAndMore() {
        assertEquals(55, integrity.cal(12, 0, 0, 0));
        assertEquals(15, integrity.cal(0, 1, 0, 0));
        assertEquals(20, integrity.cal(0, 0, 1, 0));
        assertEquals(25, integrity.cal(0, 0, 0, 4));
    }
}
