/*
 * One-method interface that receives the chosen volume level as an int.
 */
package unnamed;

/**
 * Told when a VolumeBar level is chosen.
 */
public interface VolumeBarListener {
    void onVolumeChanged(int level);
}
