/*
 * Runs one singing evaluation: it plays a song file with MediaPlayer, records the microphone with
 * AudioRecord and passes the recorded bytes to SingScoreEngine. onStart builds the player,
 * recorder and engine from the "res_name" extra. startEvaluating then loads the song's tokens,
 * starts recording and playback from the song offset, and starts a ScoreWaitRunnable thread. Pitch
 * matches against each token's time window become frame scores, which are blended with the engine
 * score for each sentence and averaged into a total, and each step is announced by broadcast.
 * handleResult and getResults are synchronized on the service, and the score lists are
 * copy-on-write, because results can be added while they are read.
 */
package com.iflytek.somusic.app.challenge;

import android.app.Service;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.iflytek.singscore.engine.AiSingInputToken;
import com.iflytek.singscore.engine.AiSingOutputToken;
import com.iflytek.singscore.engine.SingScoreEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.PagedResult;
import unnamed.PlaybackCompletionListener;
import unnamed.PlaybackPreparedListener;
import unnamed.ProgressState;
import unnamed.RecordPositionListener;
import unnamed.ScoreWaitRunnable;

public class EvaluatingService extends Service {
    private MediaPlayer player = null;
    private AudioRecord recorder = null;
    private SingScoreEngine engine = null;
    /**
     * Returned from onBind, so a bound client gets this service object itself.
     */
    private LocalServiceBinder binder = new LocalServiceBinder(this);
    /**
     * Stays false from prepare until setPrepared(true); while false, getPosition and getDuration
     * return 0 and isPlaying returns false without touching the player.
     */
    private boolean prepared = false;
    private short channels = 1;
    private short bitsPerSample = 16;
    /**
     * AudioRecord's internal buffer size in bytes, set by createRecorder.
     */
    private int bufferSize = 0;
    /**
     * Frames between record-position callbacks; it also sizes buffer, the block read on each
     * feedAudio call.
     */
    private int notificationPeriod = 0;
    /**
     * Running total of bytes read from the recorder, reset when evaluation starts or stops.
     */
    private int bytesRead = 0;
    private byte[] buffer = null;
    private AiSingInputToken[] tokens = null;
    /**
     * One ProgressState per token the engine has reported, in report order; getResults pads a copy
     * out to the token count.
     */
    private List results = null;
    /**
     * Last start id from onStart; finishService passes it to stopSelf, which stops only if no
     * newer start has arrived.
     */
    private int startId = -1;
    /**
     * Average of the sentence scores, set when the engine reports type 65; 0 until then.
     */
    private int totalScore = 0;
    /**
     * Pitch scores for the current sentence, cleared after each sentence result.
     */
    private List frameScores = new CopyOnWriteArrayList();
    private List sentenceScores = new CopyOnWriteArrayList();
    /**
     * Token whose time window collectPitchScore is matching; it only moves forward.
     */
    private int tokenIndex;
    /**
     * With startTime, captured right after the seek in startEvaluating; getPosition extrapolates
     * from the pair.
     */
    private int startPosition;
    private long startTime;
    private MediaPlayer.OnCompletionListener completionListener = new PlaybackCompletionListener(this);
    private MediaPlayer.OnPreparedListener preparedListener = new PlaybackPreparedListener(this);
    private AudioRecord.OnRecordPositionUpdateListener positionListener = new RecordPositionListener(this);
    /**
     * Its items are the input tokens, and its pageCount is the seek offset in ms that token times
     * are measured from.
     */
    private PagedResult songData;
    private boolean stopped;

    /**
     * Integer mean with truncating division: [80, 90, 95] gives 265 / 3 = 88. A null or empty list
     * gives 0, and every element must be an Integer.
     */
    private int averageScore(List scores) {
        int sum = 0;
        int average = 0;

        if ((scores != null) && (!scores.isEmpty())) {
            for (int i = 0; i < scores.size(); i++)
                sum += ((Integer) scores.get(i)).intValue();

            average = sum / scores.size();
        }

        return average;
    }

    private void broadcast(Intent intent) {
        sendBroadcast(intent);
    }

    private void prepare(String path) throws IOException {
        prepared = false;
        preparePlayer(path);
        createRecorder();
        // getDuration returns 0 here, because prepared was cleared above.
        createEngine();
        // Must follow createRecorder, whose values give 320 * 1 * 16 / 8 = 640 bytes, one
        // notification period of 16-bit mono samples.
        buffer = new byte[(notificationPeriod * channels * bitsPerSample / 8)];
        results = new ArrayList();
    }

    private void preparePlayer(String str) throws IOException {
        player = new MediaPlayer();
        player.reset();
        player.setDataSource(str);
        player.setWakeMode(this, 10);
        player.setOnCompletionListener(completionListener);
        player.setOnPreparedListener(preparedListener);
        // Returns at once; the prepared listener runs when the source is ready.
        player.prepareAsync();
    }

    private void loadSongData(PagedResult data) {
        songData = data;
        List list = data.getItems();
        AiSingInputToken[] emptyTokens = new AiSingInputToken[list.size()];
        // toArray throws if any item is not an AiSingInputToken.
        AiSingInputToken[] inputTokens = (AiSingInputToken[]) list.toArray(emptyTokens);
        tokens = inputTokens;
        // Needs the engine from prepare, so startEvaluating cannot run before prepare has
        // succeeded.
        engine.nfdjksf15sdf(inputTokens);
        broadcast(new Intent("com.iflytek.singscore.hasSongData"));
    }

    private void createRecorder() throws IOException {
        channels = (short) 1;
        bitsPerSample = (short) 16;
        notificationPeriod = 320;
        // 320 * 300 * 16 * 1 / 8 = 192000 bytes, room for 300 notification periods.
        int m = notificationPeriod * 300 * bitsPerSample * channels / 8;
        bufferSize = m;
        int n = AudioRecord.getMinBufferSize(8000, 2, 2);
        // A buffer below the platform minimum cannot initialise the recorder, so the minimum wins
        // when it is larger.
        if (bufferSize < n) {
            bufferSize = n;
            Log.w("somusic", "Increasing buffer size to " + Integer.toString(bufferSize));
        }
        recorder = new AudioRecord(1, 8000, 2, 2, bufferSize);
        // Any state other than 1 aborts with IOException, and the recorder stays assigned.
        if (recorder.getState() != 1) {
            Log.e("somusic", "create AudioRecord error");
            throw new IOException();
        }
        recorder.setRecordPositionUpdateListener(positionListener);
        // At the 8000 Hz rate used above, 320 frames means a position callback every 40 ms.
        recorder.setPositionNotificationPeriod(notificationPeriod);
    }

    private void createEngine() throws IOException {
        engine = new SingScoreEngine();
        // A non-zero return from the engine aborts with IOException.
        if (engine.asdhguys415(getDuration()) != 0) {
            Log.e("somusic", "create SingScoreEngine error");
            throw new IOException();
        }
    }

    private void feedAudio() {
        int readCount = recorder.read(buffer, 0, buffer.length);
        // Zero or negative counts feed nothing and leave bytesRead unchanged.
        if (readCount > 0) {
            bytesRead = readCount + bytesRead;
            engine.asd4548sd(buffer);
        }
    }

    private void startScoreThread() {
        new Thread(new ScoreWaitRunnable(this)).start();
    }

    private void collectPitchScore() {
        // A token whose type is not 84 is skipped by one index per call; if that runs past the
        // last token, nothing is scored.
        if (tokenIndex < tokens.length) {
            if (tokens[tokenIndex].type != 84) {
                tokenIndex++;
                if (tokenIndex >= tokens.length)
                    return;
            }
            // Playback time relative to the seek point: with pageCount 30000 and position 31500, n
            // is 1500, which is compared with the token's begin and end times.
            int n = getPosition() - songData.pageCount;
            if ((n >= tokens[tokenIndex].beginTime) && (n < tokens[tokenIndex].endTime)) {
                int x = (int) getPitch() - (int) tokens[tokenIndex].pitch;
                int i = x;
                // Each unit of pitch difference costs 3 points, floored at 0: a difference of 5
                // scores 85, and a difference of 40 gives -20, which becomes 0.
                n = 100 - Math.abs(i) * 3;
                if (n < 0)
                    n = 0;
                frameScores.add(Integer.valueOf(n));
            } else if (n >= tokens[tokenIndex].endTime) {
                // Once playback passes the token's end, the next call moves on to the next token
                // without scoring this frame.
                tokenIndex++;
            }
        }
    }

    private synchronized int handleResult() {
        collectPitchScore();
        AiSingOutputToken result = engine.fd4185afewf();
        // The engine's step state is returned as is, except on the path below. Only for
        // -2147483641 is a ProgressState stored, holding the type, the engine score and the word
        // of tokens[result.index].
        int aiSingState = result.runStepState;
        if (aiSingState == -2147483641) {
            ProgressState state = new ProgressState();
            state.setPosition(result.type);
            state.setDuration(result.score);
            state.setErrorMessage(tokens[result.index].word);
            results.add(state);
            int aiResultState = result.getResultState;
            if ((aiResultState == -2147483636) || (aiResultState == -2147483637)) {
                broadcast(new Intent("com.iflytek.singscore.amplitude_unnormal").putExtra("extra_info", aiResultState));
            }
            // On this path the returned value becomes the token type.
            aiSingState = result.type;
            if (aiSingState == 83) {
                // Sentence score mixes the pitch-based average with the engine score
                int score = (int) (0.8D * averageScore(frameScores) + (1.0D - 0.8D) * result.score);
                broadcast(new Intent("com.iflytek.singscore.sentence_result").putExtra("extra_info", score));
                state.setDuration(score);
                Log.i("-----------------", "sentence engine score is " + result.score + " sentence average score is " + score);
                sentenceScores.add(Integer.valueOf(score));
                frameScores.clear();
            } else if (aiSingState == 65) {
                Log.i("singscore service result", "AISING_TOKENS_TYPE_ALL");
                // Sentence scores [82, 74] give a total of 78; extra_stop tells receivers whether
                // stopEvaluating ran first.
                totalScore = averageScore(sentenceScores);
                Intent intent = new Intent("com.iflytek.singscore.total_result");
                intent.putExtra("extra_stop", stopped);
                broadcast(intent);
            }
        }
        return aiSingState;
    }

    private void stopEngine() {
        // A 100 ms pause follows the engine call; any Throwable is logged and swallowed, so
        // callers carry on.
        try {
            engine.hdu4849d484wdad();
            Thread.sleep(100L);
        } catch (Throwable e) {
            Log.e(EvaluatingService.class.getSimpleName(), "stopEngine error", e);
        }
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void startEvaluating(PagedResult data) {
        // Needs recorder, player and engine from a successful prepare. Counters and score lists
        // are reset so that a restart begins from zero.
        stopped = false;
        bytesRead = 0;
        totalScore = 0;
        tokenIndex = 0;
        frameScores.clear();
        sentenceScores.clear();
        recorder.startRecording();
        feedAudio();
        loadSongData(data);
        player.start();
        player.seekTo(songData.pageCount);
        // Captured after the seek, so getPosition's wall-clock estimate starts at the song offset,
        // not at 0.
        startPosition = player.getCurrentPosition();
        startTime = System.currentTimeMillis();
        startScoreThread();
        Log.i("singscore", "started");
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("+++++++++++++++++++++", "service onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        Log.i("+++++++++++++++++++++", "service onCreate");
        super.onCreate();
        setForeground(true);
        // No evaluation is running yet, so onDestroy will not call stopEvaluating on an idle
        // recorder.
        stopped = true;
    }

    @Override
    public void onDestroy() {
        // Evaluation is stopped before the player and recorder are released.
        if (!stopped) {
            stopEvaluating();
        }
        prepared = false;
        if (player != null)
            player.release();
        if (recorder != null)
            recorder.release();
        super.onDestroy();
        Log.i("+++++++++++++++++++++", "service onDestroy");
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.i("+++++++++++++++++++++", "service onStart");
        this.startId = startId;
        if (intent != null) {
            try {
                // An IOException is only printed, so the service keeps whatever was built before
                // the failure.
                prepare(intent.getStringExtra("res_name"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("+++++++++++++++++++++", "service onUnbind");
        // Returning true asks the system to call onRebind for later binds.
        return true;
    }

    public PagedResult getSongData() {
        return songData;
    }

    public void finishService() {
        stopSelf(startId);
    }

    public void restart() throws IOException {
        // Only a running evaluation restarts. The recorder is rebuilt, the player is paused and
        // rewound, the engine is stopped but kept, results are cleared, and startEvaluating seeks
        // back to pageCount with the same song data.
        if (stopped) {
            Log.i("singscore", "engine has stoped, should't restart");
        } else {
            Log.i("singscore", "restarte");
            recorder.release();
            recorder = null;
            System.gc();
            createRecorder();
            player.pause();
            player.seekTo(0);
            stopEngine();
            results.clear();
            startEvaluating(songData);
        }
    }

    public void stopEvaluating() {
        stopped = true;
        recorder.stop();
        // reset returns MediaPlayer to its idle state, so it must be given a data source and
        // prepared again before it can play.
        player.reset();
        stopEngine();
        engine.asd45498dadas478sadf44();
        bytesRead = 0;
        Log.i("singscore service", "stop and free engine");
    }

    public boolean isPlaying() {
        boolean playing = false;
        // prepared is tested first, so the player is not queried before it is ready.
        if (prepared && player.isPlaying()) {
            playing = true;
        }
        return playing;
    }

    // Blends the player position with a wall-clock estimate, weighting the estimate more as they drift apart
    public int getPosition() {
        int position = 0;
        if (prepared) {
            int current = player.getCurrentPosition();
            // With startPosition 5000 and 2000 ms elapsed, estimated is 7000. A current of 7150
            // differs by 150 and gives 0.4 * 7000 + 0.6 * 7150 = 7090, and a difference under 100
            // returns current unchanged.
            int estimated = (int) ((long) startPosition + (System.currentTimeMillis() - startTime));
            if (Math.abs(current - estimated) >= 100 && Math.abs(current - estimated) < 200) {
                position = (int) ((double) estimated * 0.4D + (double) current * 0.6D);
            } else if (Math.abs(current - estimated) >= 200 && Math.abs(current - estimated) < 1500) {
                position = (int) ((double) estimated * 0.6D + (double) current * 0.4D);
            } else if (Math.abs(current - estimated) >= 1500) {
                // This weight is 1 - 0.8 computed in doubles.
                position = (int) ((double) estimated * 0.8D + (double) current * 0.19999999999999996D);
            } else {
                position = current;
            }
        }

        return position;
    }

    public int getDuration() {
        int duration;
        if (prepared) {
            duration = player.getDuration();
        } else {
            duration = 0;
        }
        return duration;
    }

    public short getPitch() {
        return engine.sdaf45df494sad();
    }

    public synchronized List getResults() {
        // Adds a placeholder with duration -1 for each token not yet reported, so the list covers
        // every token. It returns a copy: the poll thread may still add to the live list.
        List results = new ArrayList(this.results);
        // With 3 reported results and 5 tokens, placeholders are added for tokens 3 and 4.
        for (int index = results.size(); index < tokens.length; index++) {
            ProgressState state = new ProgressState();
            state.setPosition(tokens[index].type);
            state.setDuration(-1);
            state.setErrorMessage(tokens[index].word);
            results.add(state);
        }
        Log.d("singscore", "getEvaluatingResult");
        return results;
    }

    /**
     * These public static methods let other classes reach private members of the given service.
     */
    public static void readAudio(EvaluatingService service) {
        service.feedAudio();
    }

    public static int pollResult(EvaluatingService service) {
        return service.handleResult();
    }

    public static boolean isPrepared(EvaluatingService service) {
        return service.prepared;
    }

    /**
     * Called again once the player is prepared, so the engine is initialised with the song's
     * duration instead of 0.
     */
    public static void createEngine(EvaluatingService service) throws IOException {
        service.createEngine();
    }

    public static boolean setPrepared(EvaluatingService service, boolean value) {
        // Returns the value it stored.
        service.prepared = value;
        return value;
    }

    public static void broadcastFrom(EvaluatingService service, Intent intent) {
        service.broadcast(intent);
    }

    /**
     * Hands the service object to a client bound in the same process.
     */
    public static class LocalServiceBinder extends Binder {
        final EvaluatingService service;

        public LocalServiceBinder(EvaluatingService service) {
            this.service = service;
        }

        public EvaluatingService getService() {
            return service;
        }
    }
}
