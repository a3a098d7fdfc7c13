/*
 * Stand-in for the platform's BaseTemplateEntity: one floor of a page as the server lists it
 * (mId = the floor kind, bId = this floor's id), with the flags the floor list reads.
 */
package com.weltetia.sdk.platform.floor.entity;

import android.text.TextUtils;

public class BaseTemplateEntity {
    /** The floor kind: the key a floor class is registered under. */
    public String mId;
    /** The business id of this floor. */
    public String bId;
    /** Id of the divider floor shown right before this floor; empty for none. */
    public String divideLine;
    /** Set once the floor's data is shown; false makes the list bind the data again. */
    public boolean isShow;
    public boolean isRoundUp;
    public boolean isRoundDown;
    /** The floor's data as the server sent it (a page may replace it with its own entity). */
    public Object mData;
    /** Set once the floor's exposure was reported (and a second exposure kind). */
    public boolean isExpo;
    public boolean isExpo2;
    private boolean isAddToFloor;

    public BaseTemplateEntity() {
    }

    public BaseTemplateEntity(String mId, String bId) {
        this.mId = mId;
        this.bId = bId;
    }

    /** Whether the floor is to be shown in the list. */
    public boolean isAddToFloor() {
        return isAddToFloor;
    }

    public void addToFloor(boolean add) {
        isAddToFloor = add;
    }

    /** Whether other names the same floor (this object, or the same mId and bId). */
    public boolean isSameFloor(BaseTemplateEntity other) {
        if (other == null) {
            return false;
        }
        if (other == this) {
            return true;
        }
        return TextUtils.equals(mId, other.mId) && TextUtils.equals(bId, other.bId);
    }
}
