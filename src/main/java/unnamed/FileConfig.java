/*
 * Builds upload addresses by plain concatenation, so root must end with a separator: root "R/"
 * with type "song" gives "R/voicesearch?type=song".
 */
package unnamed;

/**
 * Voice-search upload addresses under the server root, one per search type.
 */
public class FileConfig {
    private String root;

    public FileConfig(String root) {
        this.root = root;
    }

    public String getDefaultRecordPath() {
        return root + "voicesearch";
    }

    public String getRecordPath(String searchType) {
        // searchType is appended without encoding, so it must already be safe for use in a query.
        return getDefaultRecordPath() + "?type=" + searchType;
    }
}
