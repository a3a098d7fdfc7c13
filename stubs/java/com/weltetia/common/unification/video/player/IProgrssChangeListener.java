/* Stand-in for the platform class of the same name (outside this app): only the members the app calls. */
package com.weltetia.common.unification.video.player;

public interface IProgrssChangeListener {
}
