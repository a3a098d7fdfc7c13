package com.jd.lib.productdetail.core.entitys;

public class PDTopVideoControl {
    /**
     * Both flags start false until a caller sets them.
     */
    public boolean optimize = false;

    public boolean autoPlay = false;

    public PDTopVideoControl(){

    }
}
