package com.jd.lib.productdetail.floor;

/**
 * 所有{@link FloorView}对应的{@link FloorPresenter}都要实现本接口
 *
 */
public interface FloorPresenter {
    /**
     * Takes no arguments, so a presenter needs its state before this is called.
     */
    void start();

    /** Releases what start() took; the floor calls it when its view goes away. */
    void stop();
}
