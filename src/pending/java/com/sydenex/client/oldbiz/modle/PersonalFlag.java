// Placeholder until part P3 lands; replaced by src/main/java/com/sydenex/client/oldbiz/modle/PersonalFlag.java
package com.sydenex.client.oldbiz.modle;

/**
 * Stands in for the option flag bean; its only built user here (modle.RentItem) holds it in a list.
 */
public class PersonalFlag {
}
