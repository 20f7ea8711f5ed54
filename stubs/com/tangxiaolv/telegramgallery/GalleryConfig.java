// Stand-in for the telegramgallery library (not served by any registry): the options the app passes
// to GalleryActivity.
package com.tangxiaolv.telegramgallery;

import java.io.Serializable;

public class GalleryConfig implements Serializable {

    /** Used when neither singlePhoto(true) nor limitPickPhoto sets the limit. */
    private static final int DEFAULT_LIMIT = 9;

    private int limitPickPhoto = DEFAULT_LIMIT;
    private boolean singlePhoto;
    private String hintOfPick;
    private String[] filterMimeTypes;

    private GalleryConfig() {
    }

    /** How many photos may be picked at most. */
    public int getLimitPickPhoto() {
        return singlePhoto ? 1 : limitPickPhoto;
    }

    public boolean isSinglePhoto() {
        return singlePhoto;
    }

    public String getHintOfPick() {
        return hintOfPick;
    }

    public String[] getFilterMimeTypes() {
        return filterMimeTypes;
    }

    public static class Build {

        private final GalleryConfig config = new GalleryConfig();

        public Build limitPickPhoto(int limit) {
            config.limitPickPhoto = limit;
            return this;
        }

        public Build singlePhoto(boolean single) {
            config.singlePhoto = single;
            return this;
        }

        /** Shown when the user tries to pick more than the limit. */
        public Build hintOfPick(String hint) {
            config.hintOfPick = hint;
            return this;
        }

        /**
         * Each entry is a type followed by the subtypes or extensions it takes, e.g.
         * "image/jpeg/jpg/png".
         */
        public Build filterMimeTypes(String[] mimeTypes) {
            config.filterMimeTypes = mimeTypes;
            return this;
        }

        public GalleryConfig build() {
            return config;
        }
    }
}
