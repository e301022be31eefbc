/*
 * Read-only holder for one video's code, title and description; there are no setters, so the
 * values come only from deserialization.
 */
package com.quavevia.harvaynviragni.model;

import java.io.Serializable;

/**
 * A video from the server. Each field name is its JSON key. Serializable, since it travels as an
 * Intent extra.
 */
public class Video implements Serializable {

    private String videoCode;
    private String title;
    private String description;

    public String getVideoCode() {
        return videoCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
