// Placeholder until part P8 lands; replaced by src/main/java/com/sydenex/client/im/chat/ui/conversation/ConversationFragment.java
package com.sydenex.client.im.chat.ui.conversation;

import android.support.v4.app.Fragment;

/**
 * Empty messages tab standing in for the real conversation list.
 */
public class ConversationFragment extends Fragment {

    private OnIMChangeListener mIMCallBack;

    public static ConversationFragment newInstance(boolean isLandLord) {
        return new ConversationFragment();
    }

    public void setIMCountListener(OnIMChangeListener listener) {
        this.mIMCallBack = listener;
    }

    public interface OnIMChangeListener {
        void onUpdateCount(int count);
    }
}
