/*
 * Stages of a voice search; the error tasks return it to READY.
 */
package unnamed;

public enum VoiceSearchState {
    READY,
    STARTED,
    SUBMIT
}
