/*
 * Reports two kinds of taps on a list item, each identified by its position.
 */
package com.obbedex.ft_sdk_tw.event;

public interface BaseAdapterCalllback {

    void onItemClick(int position);

    void onClickIcon(int position);
}
