/*
 * Stand-in for the platform's SerializableContainer: carries a map through a Bundle.
 */
package com.weltetia.jdsdk.utils;

import java.io.Serializable;
import java.util.Map;

public class SerializableContainer implements Serializable {
    private static final long serialVersionUID = 1L;
    private Map<String, String> map;

    public Map<String, String> getMap() {
        return map;
    }

    public void setMap(Map<String, String> map) {
        this.map = map;
    }

    /** The map it carries (so a printed intent shows the page's address) */
    @Override
    public String toString() {
        return String.valueOf(map);
    }
}
