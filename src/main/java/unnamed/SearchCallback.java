/*
 * Callback with a single no-argument method and no result.
 */
package unnamed;

/**
 * Told by SearchController once the next screen has been started.
 */
public interface SearchCallback {
    void onSearchFinished();
}
