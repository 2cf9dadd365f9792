/*
 * Read-only holder that Gson fills by field name. A missing JSON key leaves its field null, and
 * getSize returns the stored list itself.
 */
package com.melmetro.model;

import java.io.Serializable;
import java.util.List;

/**
 * One frame category as Gson reads it from JSON: its name and one size entry per frame.
 */
public class FrameCollection implements Serializable {
    private String name;
    private List<String> size;

    public String getName() {
        return name;
    }

    public List<String> getSize() {
        return size;
    }
}
