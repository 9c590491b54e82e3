// Placeholder until part P3 lands; replaced by src/main/java/com/sydenex/client/biz/renter/fragments/AgentBrandFragment.java
package com.sydenex.client.biz.renter.fragments;

import android.support.v4.app.Fragment;

/**
 * Empty brand-flats list standing in for the real one.
 */
public class AgentBrandFragment extends Fragment {
}
