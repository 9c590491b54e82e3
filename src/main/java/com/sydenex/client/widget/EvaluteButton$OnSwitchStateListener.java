package com.sydenex.client.widget;

//提出一个抽象方法，需要使用者自己来进行复写
public interface  EvaluteButton$OnSwitchStateListener {
    /**
     * state runs 0 to 5: 0 at or left of the view, otherwise band index plus one.
     */
    public  void onSwitch(int state);
}
