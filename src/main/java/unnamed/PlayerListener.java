package unnamed;

/**
 * Receives each SoMusicPlayer event; error codes are those passed to notifyError.
 */
public interface PlayerListener {
   void onPrepared();
   void onBuffering(int progress);
   void onOpening();
   void onError(int status);
   void onCompleted();
   void onPaused();
   void onPlaying();
   void onStopped();
}
