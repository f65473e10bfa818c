// Stand-in for TakePhoto's (crazycodeboy) TImage: the path of a taken or picked picture. No
// compression is done, so the compressed path is the picture's own path.
package com.jph.takephoto.model;

public class TImage {

    private final String compressPath;

    private TImage(String path) {
        this.compressPath = path;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getCompressPath() {
        return compressPath;
    }
}
