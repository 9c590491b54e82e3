package com.tendcloud.appcpa;

/**
 * Stand-in for the TalkingData ad tracking class. The custom events go nowhere: every call does
 * nothing.
 */
public class TalkingDataAppCpa {

    public static void onCustEvent1() {
    }

    public static void onCustEvent2() {
    }

    public static void onCustEvent3() {
    }

    public static void onCustEvent4() {
    }

    public static void onCustEvent5() {
    }

    public static void onCustEvent6() {
    }

    public static void onCustEvent7() {
    }

    public static void onCustEvent8() {
    }

    public static void onCustEvent9() {
    }

    public static void onCustEvent10() {
    }
}
