/*
 * Immutable trio of post id, post type and name; the constructor fixes the values and there are no
 * setters.
 */
package com.zalnovel.mobilexp.social.models;

public class InfoPost {
    private int postId;
    private String postType;
    private String name;

    public InfoPost(int postId, String postType, String name) {
        this.postId = postId;
        this.postType = postType;
        this.name = name;
    }

    public int getPostId() {
        return postId;
    }

    public String getPostType() {
        return postType;
    }

    public String getName() {
        return name;
    }
}
