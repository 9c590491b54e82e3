/*
 * Holds one count, 0 until set.
 */
package com.sydenex.client.oldbiz.modle;

/**
 * 待评价数量
 */
public class CommentCount {

    private int count; // 数量

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
