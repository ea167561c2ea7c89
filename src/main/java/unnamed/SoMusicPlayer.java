/*
 * Plays one audio stream at a time and reports each step to registered PlayerListener objects.
 * play resets the player, enters OPENING and starts asynchronous preparation. The prepared
 * listener then starts output and sets PLAYING, pause and resume move between PLAYING and PAUSED,
 * and stop returns to READY. The callback classes installed in initPlayer reach back into the
 * package-private notify methods and the player field, so state is held here but changed from both
 * sides.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one MediaPlayer and tracks READY, OPENING, PLAYING or PAUSED. Listeners hear each change
 * in the order they were added.
 */
public class SoMusicPlayer {
    /**
     * Package-private so the callback classes in this package can reach it;
     * SoMusicPreparedListener calls start on it.
     */
    MediaPlayer player;
    /**
     * Raw list of PlayerListener objects; each notify method walks it by index and casts each
     * element.
     */
    private List listeners;
    /**
     * Changed only through setState, which never notifies, so code that changes state must call
     * the matching notify method itself.
     */
    private PlayerState state;
    private Context context;
    
    public SoMusicPlayer(Context context){
    	super();
		this.player = new MediaPlayer();
    	this.listeners = new ArrayList();
    	this.state = PlayerState.READY;
    	this.context = null;
    	
    	// context must be set before initPlayer, which passes it to setWakeMode.
    	this.context = context;
    	initPlayer();
    }
    
    /**
     * Passes the buffered percentage from SoMusicBufferingListener to every listener unchanged.
     */
    void notifyBuffering(int progress){
    	for(int i = 0; i < this.listeners.size(); i++){
    		((PlayerListener) this.listeners.get(i)).onBuffering(progress);
    	}
    }

    /**
     * Each listener's onError gets the code unchanged; for example, an I/O failure in
     * prepareSource reports 8.
     */
    void notifyError(int status){
    	for(int i = 0; i < this.listeners.size(); i++){
    		((PlayerListener) this.listeners.get(i)).onError(status);
    	}
    }
    
    /**
     * Each error is reported first, then stop resets the player and reports stopped. The codes are
     * 10 for a bad argument, 11 for a wrong state and 8 for I/O.
     */
    private void prepareSource(String src){
    	// setDataSource is valid only on an idle MediaPlayer, which play ensures by calling stop
    	// first. prepareAsync returns at once, and its completion arrives through the prepared
    	// listener.
    	try {
			this.player.setDataSource(src);
			this.player.prepareAsync();
		} catch (IllegalArgumentException e) {
			notifyError(10);
			stop();
			e.printStackTrace();
			Log.i("somusic", "player error IllegalArgumentException");
		} catch (IllegalStateException e) {
			notifyError(11);
			stop();
			e.printStackTrace();
			Log.i("somusic", "player error IllegalStateException");
		} catch (IOException e) {
			notifyError(8);
			stop();
			e.printStackTrace();
			Log.i("somusic", "player error ioexception");
		}
    }
    
    /**
     * Also rerun on a replacement player after the media server dies, so every listener is
     * rewired.
     */
    final void initPlayer(){
		// A partial wake lock, held while playing, keeps the CPU running with the screen off.
		this.player.setWakeMode(this.context, PowerManager.PARTIAL_WAKE_LOCK);
		this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		
		// New callback objects are created on every call, and each holds this wrapper as its
		// owner.
		this.player.setOnCompletionListener(new PlayerCompletionListener(this));
		this.player.setOnBufferingUpdateListener(new SoMusicBufferingListener(this));
		this.player.setOnPreparedListener(new SoMusicPreparedListener(this));
		this.player.setOnInfoListener(new PlayerInfoListener(this));
		this.player.setOnErrorListener(new PlayerErrorListener(this));
    }
    
    /**
     * Called by SoMusicPreparedListener after output has started and the state is PLAYING, so
     * listeners see the new state in onPrepared.
     */
    final void notifyPrepared(){
    	for(int i = 0; i < this.listeners.size(); i++){
    		((PlayerListener) this.listeners.get(i)).onPrepared();
    	}
    }
    
    final void notifyCompleted(){
    	for(int i = 0; i < this.listeners.size(); i++){
    		((PlayerListener) this.listeners.get(i)).onCompleted();
    	}
    }

    private void notifyPaused(){
    	for(int i = 0; i < this.listeners.size(); i++){
    		((PlayerListener) this.listeners.get(i)).onPaused();
    	}
    }
    
    private void notifyPlaying(){
    	for(int i = 0; i < this.listeners.size(); i++){
    		((PlayerListener) this.listeners.get(i)).onPlaying();
    	}
    }
    
    private void notifyStopped(){
    	for(int i = 0; i < this.listeners.size(); i++){
    		((PlayerListener) this.listeners.get(i)).onStopped();
    	}
    }
    
    private void notifyOpening(){
    	for(int i = 0; i < this.listeners.size(); i++){
    		((PlayerListener) this.listeners.get(i)).onOpening();
    	}
    }

    public PlayerState getState(){
    	return this.state;
    }
    /**
     * On success, listeners hear onStopped, then onOpening, and later onPrepared. If the source
     * fails, they hear onStopped, onOpening, onError with the code and onStopped again, and the
     * state ends as READY.
     */
    public void play(String src){
    	// reset returns the player to idle, the state setDataSource requires.
    	this.stop();
		Log.i("somusic",src);
    	this.setState(PlayerState.OPENING);
    	this.notifyOpening();
    	// Preparation is asynchronous; PLAYING is set only when the prepared listener fires.
    	this.prepareSource(src);
    }

    public void addListener(PlayerListener listener){
    	this.listeners.add(listener);
    }

    /**
     * Public and silent: it sets the field without notifying anyone.
     */
    public void setState(PlayerState state){
    	this.state = state;
    }

    /**
     * Passed through from MediaPlayer in milliseconds, and meaningful only once the source has
     * been prepared.
     */
    public int getDuration(){
    	return player.getDuration();
    }

    public void removeListener(PlayerListener listener){
    	this.listeners.remove(listener);
    }

    /**
     * Current playback position in milliseconds, read straight from MediaPlayer.
     */
    public int getPosition(){
    	return this.player.getCurrentPosition();
    }

    /**
     * Always resets and notifies, even when already READY.
     */
    public void stop(){
    	// reset clears the data source and returns the MediaPlayer to idle, so a new source can be
    	// set afterwards.
    	this.player.reset();
    	this.setState(PlayerState.READY);
    	this.notifyStopped();
    }

    /**
     * Acts only from PLAYING and returns whether it did.
     */
    public boolean pause(){
    	boolean ret = false;
    	// From OPENING, READY or PAUSED this returns false and changes nothing, so pausing during
    	// preparation has no effect.
    	if(this.getState() == PlayerState.PLAYING){
    		this.player.pause();
    		this.setState(PlayerState.PAUSED);
    		this.notifyPaused();
    		ret = true;
    	}
    	return ret;
    }

    /**
     * Acts only from PAUSED and returns whether it did.
     */
    public boolean resume(){
    	boolean ret = false;
    	// A stopped or still-opening player is never started here.
    	if(this.getState() == PlayerState.PAUSED){
    		this.player.start();
    		this.setState(PlayerState.PLAYING);
    		this.notifyPlaying();
    		ret = true;
    	}
    	return ret;
    }
}
