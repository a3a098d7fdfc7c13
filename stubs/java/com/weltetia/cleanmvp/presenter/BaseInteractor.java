/*
 * Stand-in for the platform's BaseInteractor: the data side of a presenter.
 */
package com.weltetia.cleanmvp.presenter;

public abstract class BaseInteractor {
    /** Stops the requests that are running. */
    public abstract void cancleIO();

    /** Forgets the state kept for the page. */
    public abstract void clearState(int clearType);
}
