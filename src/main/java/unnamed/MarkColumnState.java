package unnamed;

/**
 * A page of the points column (MarkColumnActivity): guest, own points, or ranking.
 */
public interface MarkColumnState {

    /** Shows this page's views and hides the others. */
    void showLayout();

    /** Goes to the ranking. */
    void switchToList();

    /** Goes to the user's own points, or to the guest page when nobody is logged in. */
    void switchToAlternate();

    /** Fills this page's views from the loaded result. */
    void openDetail();
}
