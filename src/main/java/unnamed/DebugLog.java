/*
 * Swallows debug messages: log has an empty body, so calls have no effect.
 */
package unnamed;

public class DebugLog {
   public static void log(String message) {
   }
}
