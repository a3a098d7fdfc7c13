/* Stand-in for the platform's outside-link state: the union ids of the link that opened the app, none here. */
package com.weltetia.common.jump;

public class OpenAppJumpController {
    public static String usid;
    public static String unionId;
    public static String subunionId;

    /** Records the commission source of a purchase, then runs the action. */
    public static void cps(Runnable runnable, boolean isAdd) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
