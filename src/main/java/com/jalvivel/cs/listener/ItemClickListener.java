package com.jalvivel.cs.listener;

/**
 * item的点击事件
 */
public interface ItemClickListener {
    /**
     * item的点击事件
     * @param type 表示对应操作的类型
     */
    void onItemClickListener(int type);
}
