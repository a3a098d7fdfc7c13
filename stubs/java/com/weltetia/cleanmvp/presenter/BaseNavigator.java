/*
 * Stand-in for the platform's BaseNavigator: the page-to-page navigation of an MVP page.
 */
package com.weltetia.cleanmvp.presenter;

public class BaseNavigator {
}
