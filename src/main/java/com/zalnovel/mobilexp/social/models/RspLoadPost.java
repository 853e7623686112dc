/*
 * Gson fills mPosts from the "posts" array by reflection. If the key is absent, getPosts returns
 * null rather than an empty list.
 */
package com.zalnovel.mobilexp.social.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "gd_response" payload of a page of posts.
 */
public class RspLoadPost {
    @SerializedName("posts")
    private List<Post> mPosts;

    public List<Post> getPosts() {
        return mPosts;
    }
}
