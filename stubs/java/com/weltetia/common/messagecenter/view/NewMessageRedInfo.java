/* Stand-in for the platform class of the same name: how a message channel's badge shows. */
package com.weltetia.common.messagecenter.view;

public class NewMessageRedInfo {
    public int num;
    /** 0 nothing, 1 a dot, 2 a number up to 9, 3 a number up to 99. */
    public int type;

    public boolean isShowRedDot() {
        return type == 1;
    }

    public boolean isShow9Number() {
        return type == 2;
    }

    public boolean isShow99Number() {
        return type == 3;
    }
}
