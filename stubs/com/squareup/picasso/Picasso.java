// Stand-in for Picasso's Picasso: the one image loader; load(..) starts a request for a path or URL.
package com.squareup.picasso;

public class Picasso {
    private static Picasso singleton;

    public static synchronized Picasso get() {
        if (singleton == null) {
            singleton = new Picasso();
        }
        return singleton;
    }

    /**
     * Nothing is cached here: each request decodes again, unlike Picasso's memory cache.
     */
    public RequestCreator load(String path) {
        return new RequestCreator(path);
    }
}
