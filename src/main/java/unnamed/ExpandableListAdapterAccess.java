package unnamed;

/**
 * Marker argument of a view holder constructor; callers pass null.
 */
public class ExpandableListAdapterAccess {
}
