/*
 * Marks an entry as either a Category or a Resource.
 */
package unnamed;

public enum ResourceKind {
	Category, Resource
}
