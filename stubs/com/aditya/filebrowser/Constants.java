// Stand-in for the aditya filebrowser library (not served by any registry): the extra keys and the
// selection modes of FileChooser.
package com.aditya.filebrowser;

public class Constants {

    /** Int extra: the ordinal of a SELECTION_MODES value. */
    public static final String SELECTION_MODE = "SELECTION_MODE";
    /** String extra: the extensions that may be picked, separated by commas, e.g. "pdf". */
    public static final String ALLOWED_FILE_EXTENSIONS = "ALLOWED_FILE_EXTENSIONS";
    /** Result extra: an ArrayList<Uri> of the picked files. */
    public static final String SELECTED_ITEMS = "SELECTED_ITEMS";

    public enum SELECTION_MODES {
        SINGLE_SELECTION,
        MULTIPLE_SELECTION
    }
}
