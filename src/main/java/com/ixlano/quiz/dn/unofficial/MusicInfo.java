/*
 * Pairs a track's display name with its URL, both fixed at construction and exposed through
 * getters.
 */
package com.ixlano.quiz.dn.unofficial;

public class MusicInfo {
    private String mName, mUrl;

    public MusicInfo(String name, String url) {
        this.mName = name;
        this.mUrl = url;
    }

    public String getURL() {
        return mUrl;
    }

    public String getName() {
        return mName;
    }
}
