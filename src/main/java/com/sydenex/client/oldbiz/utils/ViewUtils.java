/*
 * Fills a fixed row of tag TextViews from up to five boolean flags. Both methods test the flags in
 * one order (HD, own recommendation, live, flag, appliance) and write each set flag's label into
 * the next free slot. A running count tracks how many flags are set. A final block shows the first
 * count views and hides the rest with INVISIBLE, so the hidden views keep their layout space.
 */
package com.sydenex.client.oldbiz.utils;

import android.view.View;
import android.widget.TextView;

public class ViewUtils {
    /**
     * With three views, a fourth or fifth set flag still raises the count but writes no label. The
     * third view keeps the label of the third set flag, and all three views stay visible.
     */
    public static void set3Flags(boolean hdFlag, boolean ownRecomment, boolean liveFlag,
                                 boolean flag, boolean applianceFlag, TextView tagsTextview1, TextView tagsTextview2, TextView tagsTextview3) {
        // index is both the count of set flags so far and the zero-based slot for the next label.
        // For example, with only ownRecomment and liveFlag set, "自荐" goes to view 1 and "随时看" to
        // view 2.
        int index = 0;
        if (hdFlag) {
            tagsTextview1.setText("高清");
            tagsTextview1.setVisibility(View.VISIBLE);
            index++;
        }
        if (ownRecomment) {
            // The else branch can only mean index 1, because only hdFlag can come before this
            // flag.
            if (index == 0) {
                tagsTextview1.setText("自荐");
                tagsTextview1.setVisibility(View.VISIBLE);
            } else {
                tagsTextview2.setText("自荐");
                tagsTextview2.setVisibility(View.VISIBLE);
            }
            index++;
        }
        // This flag can only land at index 0, 1 or 2, so every slot it can reach is covered.
        if (liveFlag) {
            if (index == 0) {
                tagsTextview1.setText("随时看");
                tagsTextview1.setVisibility(View.VISIBLE);
            } else if (index == 1) {
                tagsTextview2.setText("随时看");
                tagsTextview2.setVisibility(View.VISIBLE);
            } else if (index == 2) {
                tagsTextview3.setVisibility(View.VISIBLE);
                tagsTextview3.setText("随时看");
            }
            index++;
        }
        // At index 3 or more no branch matches, so the label is dropped but the count still rises.
        if (flag) {
            if (index == 0) {
                tagsTextview1.setVisibility(View.VISIBLE);
                tagsTextview1.setText("精装");
            } else if (index == 1) {
                tagsTextview2.setVisibility(View.VISIBLE);
                tagsTextview2.setText("精装");
            } else if (index == 2) {
                tagsTextview3.setVisibility(View.VISIBLE);
                tagsTextview3.setText("精装");
            }
            index++;
        }
        if (applianceFlag) {
            if (index == 0) {
                tagsTextview1.setVisibility(View.VISIBLE);
                tagsTextview1.setText("家电全");
            } else if (index == 1) {
                tagsTextview2.setVisibility(View.VISIBLE);
                tagsTextview2.setText("家电全");
            } else if (index == 2) {
                tagsTextview3.setVisibility(View.VISIBLE);
                tagsTextview3.setText("家电全");
            }
            index++;
        }
        // Visibility is set again here from the final count, overriding the VISIBLE calls above
        // and hiding any view that got no label on this call. For example, a count of 2 leaves
        // view 3 INVISIBLE even if an earlier bind had shown it.
        if (index == 0) {
            tagsTextview1.setVisibility(View.INVISIBLE);
            tagsTextview2.setVisibility(View.INVISIBLE);
            tagsTextview3.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            tagsTextview1.setVisibility(View.VISIBLE);
            tagsTextview2.setVisibility(View.INVISIBLE);
            tagsTextview3.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            tagsTextview1.setVisibility(View.VISIBLE);
            tagsTextview2.setVisibility(View.VISIBLE);
            tagsTextview3.setVisibility(View.INVISIBLE);
        } else {
            tagsTextview1.setVisibility(View.VISIBLE);
            tagsTextview2.setVisibility(View.VISIBLE);
            tagsTextview3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same order and slot rule as set3Flags, extended to five views. The k-th flag in the order
     * can only land in one of the first k slots, and every such slot has a branch, so each visible
     * view always gets a fresh label.
     */
    public static void set5Flags(boolean hdFlag, boolean ownRecomment, boolean liveFlag,
                                 boolean flag, boolean applianceFlag, TextView tagsTextview1, TextView tagsTextview2, TextView tagsTextview3, TextView tagsTextview4, TextView tagsTextview5) {
        // With all five flags set, index ends at 5 and the final else branch shows all five views.
        int index = 0;
        if (hdFlag) {
            tagsTextview1.setText("高清");
            tagsTextview1.setVisibility(View.VISIBLE);
            index++;
        }
        if (ownRecomment) {
            if (index == 0) {
                tagsTextview1.setText("自荐");
                tagsTextview1.setVisibility(View.VISIBLE);
            } else {
                tagsTextview2.setText("自荐");
                tagsTextview2.setVisibility(View.VISIBLE);
            }
            index++;
        }
        // liveFlag follows at most two earlier flags, so slots 1 to 3 cover every case.
        if (liveFlag) {
            if (index == 0) {
                tagsTextview1.setText("随时看");
                tagsTextview1.setVisibility(View.VISIBLE);
            } else if (index == 1) {
                tagsTextview2.setText("随时看");
                tagsTextview2.setVisibility(View.VISIBLE);
            } else if (index == 2) {
                tagsTextview3.setVisibility(View.VISIBLE);
                tagsTextview3.setText("随时看");
            }
            index++;
        }
        if (flag) {
            if (index == 0) {
                tagsTextview1.setVisibility(View.VISIBLE);
                tagsTextview1.setText("精装");
            } else if (index == 1) {
                tagsTextview2.setVisibility(View.VISIBLE);
                tagsTextview2.setText("精装");
            } else if (index == 2) {
                tagsTextview3.setVisibility(View.VISIBLE);
                tagsTextview3.setText("精装");
            } else if (index == 3) {
                tagsTextview4.setVisibility(View.VISIBLE);
                tagsTextview4.setText("精装");
            }
            index++;
        }
        // Only applianceFlag can reach the fifth view, and only when all four earlier flags are
        // set.
        if (applianceFlag) {
            if (index == 0) {
                tagsTextview1.setVisibility(View.VISIBLE);
                tagsTextview1.setText("家电全");
            } else if (index == 1) {
                tagsTextview2.setVisibility(View.VISIBLE);
                tagsTextview2.setText("家电全");
            } else if (index == 2) {
                tagsTextview3.setVisibility(View.VISIBLE);
                tagsTextview3.setText("家电全");
            } else if (index == 3) {
                tagsTextview4.setVisibility(View.VISIBLE);
                tagsTextview4.setText("家电全");
            } else if (index == 4) {
                tagsTextview5.setVisibility(View.VISIBLE);
                tagsTextview5.setText("家电全");
            }
            index++;
        }
        // Each count from 0 to 5 maps to showing that many leading views; the views after them are
        // set INVISIBLE, so stale labels from an earlier bind stay hidden.
        if (index == 0) {
            tagsTextview1.setVisibility(View.INVISIBLE);
            tagsTextview2.setVisibility(View.INVISIBLE);
            tagsTextview3.setVisibility(View.INVISIBLE);
            tagsTextview4.setVisibility(View.INVISIBLE);
            tagsTextview5.setVisibility(View.INVISIBLE);
        } else if (index == 1) {
            tagsTextview1.setVisibility(View.VISIBLE);
            tagsTextview2.setVisibility(View.INVISIBLE);
            tagsTextview3.setVisibility(View.INVISIBLE);
            tagsTextview4.setVisibility(View.INVISIBLE);
            tagsTextview5.setVisibility(View.INVISIBLE);
        } else if (index == 2) {
            tagsTextview1.setVisibility(View.VISIBLE);
            tagsTextview2.setVisibility(View.VISIBLE);
            tagsTextview3.setVisibility(View.INVISIBLE);
            tagsTextview4.setVisibility(View.INVISIBLE);
            tagsTextview5.setVisibility(View.INVISIBLE);
        } else if (index == 3) {
            tagsTextview1.setVisibility(View.VISIBLE);
            tagsTextview2.setVisibility(View.VISIBLE);
            tagsTextview3.setVisibility(View.VISIBLE);
            tagsTextview4.setVisibility(View.INVISIBLE);
            tagsTextview5.setVisibility(View.INVISIBLE);
        } else if (index == 4) {
            tagsTextview1.setVisibility(View.VISIBLE);
            tagsTextview2.setVisibility(View.VISIBLE);
            tagsTextview3.setVisibility(View.VISIBLE);
            tagsTextview4.setVisibility(View.VISIBLE);
            tagsTextview5.setVisibility(View.INVISIBLE);
        } else {
            tagsTextview1.setVisibility(View.VISIBLE);
            tagsTextview2.setVisibility(View.VISIBLE);
            tagsTextview3.setVisibility(View.VISIBLE);
            tagsTextview4.setVisibility(View.VISIBLE);
            tagsTextview5.setVisibility(View.VISIBLE);
        }
    }
}
