/*
 * Stand-in for the native sing-score engine (libabc12hs) behind
 * com.iflytek.singscore.engine.SingScoreEngine. It takes the reference tokens, measures the pitch
 * of the 8 kHz 16-bit mono PCM it is fed (YIN difference function) as a MIDI note number, the
 * scale of the tokens' pitch, scores each word by how close the sung notes were, and reports each
 * token in order once the fed audio has passed its end: words (84), the sentence end (83, mean of
 * its words), then the all-done token (65). Until then a poll answers "nothing yet". After stop
 * and free the remaining tokens are reported at once with what was sung.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#define RATE 8000
#define WIN 640
#define MIN_LAG 8      /* 1000 Hz */
#define MAX_LAG 114    /* 70 Hz */
#define RESULT_READY ((jint) 0x80000007)
#define NOTHING_YET ((jint) 0x80000008)
#define NOT_RUNNING ((jint) 0x80000002)

typedef struct {
	jshort type;
	jshort pitch;
	jlong begin;
	jlong end;
	jint index;
	long frames;
	long sum;
} token_t;

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static token_t *tokens = NULL;
static int count = 0;
static int next = 0;
static long long fed = 0;
static short window[WIN];
static int filled = 0;
static jshort pitch = 0;
static int stopped = 0;
static int freed = 0;

static void reset_tokens(void)
{
	free(tokens);
	tokens = NULL;
	count = 0;
	next = 0;
}

/* Nearest MIDI note of a frequency, without libm: 2^(1/12) steps from A4 = 440 Hz = 69. */
static jshort note_of(double hz)
{
	int note = 69;
	while (hz > 440.0 * 1.0293022366) {
		hz /= 1.0594630944;
		note++;
	}
	while (hz < 440.0 / 1.0293022366) {
		hz *= 1.0594630944;
		note--;
	}
	return (jshort) note;
}

/* Pitch of the window as a MIDI note, 0 when it is silent or has no clear period. */
static jshort measure(void)
{
	static double diff[MAX_LAG + 1];
	double energy = 0, running = 0;
	int n = WIN - MAX_LAG, lag, j, best = 0;
	for (j = 0; j < WIN; j++)
		energy += (double) window[j] * window[j];
	if (energy / WIN < 250000.0)   /* below about -36 dBFS */
		return 0;
	for (lag = 1; lag <= MAX_LAG; lag++) {
		double d = 0;
		for (j = 0; j < n; j++) {
			double x = (double) window[j] - window[j + lag];
			d += x * x;
		}
		running += d;
		diff[lag] = running > 0 ? d * lag / running : 1.0;
	}
	for (lag = MIN_LAG; lag <= MAX_LAG; lag++) {
		if (diff[lag] < 0.15) {
			while (lag < MAX_LAG && diff[lag + 1] < diff[lag])
				lag++;
			best = lag;
			break;
		}
	}
	if (best == 0)
		return 0;
	{
		double shift = 0, a = diff[best - 1], b = diff[best], c = best < MAX_LAG ? diff[best + 1] : b;
		if (a + c - 2 * b != 0)
			shift = (a - c) / (2 * (a + c - 2 * b));
		return note_of(RATE / (best + shift));
	}
}

static int closeness(jshort sung, jshort wanted)
{
	int d = sung - wanted, s;
	if (d < 0)
		d = -d;
	s = 100 - 10 * d;
	return sung == 0 || s < 0 ? 0 : s;
}

/* Word score, or for a sentence end the mean over the frames of its words. */
static int score_of(int i)
{
	long frames = 0, sum = 0;
	int j;
	if (tokens[i].type == 84)
		return tokens[i].frames ? (int) (tokens[i].sum / tokens[i].frames) : 0;
	if (tokens[i].type == 83) {
		for (j = i - 1; j >= 0 && tokens[j].type != 83; j--) {
			frames += tokens[j].frames;
			sum += tokens[j].sum;
		}
		return frames ? (int) (sum / frames) : 0;
	}
	for (j = 0; j < i; j++) {
		if (tokens[j].type == 83) {
			frames++;
			sum += score_of(j);
		}
	}
	return frames ? (int) (sum / frames) : 0;
}

JNIEXPORT jint JNICALL Java_com_iflytek_singscore_engine_SingScoreEngine_asdhguys415(JNIEnv *env, jobject self, jlong ms)
{
	pthread_mutex_lock(&lock);
	reset_tokens();
	fed = 0;
	filled = 0;
	pitch = 0;
	stopped = 0;
	freed = 0;
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_iflytek_singscore_engine_SingScoreEngine_nfdjksf15sdf(JNIEnv *env, jobject self, jobjectArray input)
{
	jclass cls = (*env)->FindClass(env, "com/iflytek/singscore/engine/AiSingInputToken");
	jfieldID type = (*env)->GetFieldID(env, cls, "type", "S");
	jfieldID tone = (*env)->GetFieldID(env, cls, "pitch", "S");
	jfieldID begin = (*env)->GetFieldID(env, cls, "beginTime", "J");
	jfieldID end = (*env)->GetFieldID(env, cls, "endTime", "J");
	jfieldID index = (*env)->GetFieldID(env, cls, "index", "I");
	int n = input ? (*env)->GetArrayLength(env, input) : 0, i;
	token_t *t = calloc(n > 0 ? n : 1, sizeof(token_t));
	for (i = 0; i < n; i++) {
		jobject o = (*env)->GetObjectArrayElement(env, input, i);
		t[i].type = (*env)->GetShortField(env, o, type);
		t[i].pitch = (*env)->GetShortField(env, o, tone);
		t[i].begin = (*env)->GetLongField(env, o, begin);
		t[i].end = (*env)->GetLongField(env, o, end);
		t[i].index = (*env)->GetIntField(env, o, index);
		(*env)->DeleteLocalRef(env, o);
	}
	pthread_mutex_lock(&lock);
	reset_tokens();
	tokens = t;
	count = n;
	fed = 0;
	stopped = 0;
	freed = 0;
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_iflytek_singscore_engine_SingScoreEngine_asd4548sd(JNIEnv *env, jobject self, jbyteArray input)
{
	jsize len = input ? (*env)->GetArrayLength(env, input) : 0;
	jbyte *b;
	int samples = len / 2, i;
	if (samples == 0)
		return 0;
	b = (*env)->GetByteArrayElements(env, input, NULL);
	pthread_mutex_lock(&lock);
	if (!stopped) {
		for (i = 0; i < samples; i++) {
			short s = (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8));
			if (filled == WIN) {
				memmove(window, window + 1, (WIN - 1) * sizeof(short));
				filled--;
			}
			window[filled++] = s;
		}
		pitch = filled == WIN ? measure() : 0;
		{
			long long mid = (fed + samples / 2) * 1000 / RATE;
			for (i = 0; i < count; i++) {
				if (tokens[i].type == 84 && mid >= tokens[i].begin && mid < tokens[i].end) {
					tokens[i].frames++;
					tokens[i].sum += closeness(pitch, tokens[i].pitch);
				}
			}
		}
		fed += samples;
	}
	pthread_mutex_unlock(&lock);
	(*env)->ReleaseByteArrayElements(env, input, b, JNI_ABORT);
	return 0;
}

JNIEXPORT jshort JNICALL Java_com_iflytek_singscore_engine_SingScoreEngine_sdaf45df494sad(JNIEnv *env, jobject self)
{
	jshort p;
	pthread_mutex_lock(&lock);
	p = pitch;
	pthread_mutex_unlock(&lock);
	return p;
}

JNIEXPORT jobject JNICALL Java_com_iflytek_singscore_engine_SingScoreEngine_fd4185afewf(JNIEnv *env, jobject self)
{
	jclass cls = (*env)->FindClass(env, "com/iflytek/singscore/engine/AiSingOutputToken");
	jobject out = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
	jint state = NOTHING_YET;
	pthread_mutex_lock(&lock);
	if (next >= count) {
		state = NOT_RUNNING;
	} else if (freed || tokens[next].type == 65 || fed * 1000 / RATE >= tokens[next].end) {
		(*env)->SetIntField(env, out, (*env)->GetFieldID(env, cls, "index", "I"), tokens[next].index);
		(*env)->SetIntField(env, out, (*env)->GetFieldID(env, cls, "type", "I"), tokens[next].type);
		(*env)->SetIntField(env, out, (*env)->GetFieldID(env, cls, "score", "I"), score_of(next));
		state = RESULT_READY;
		next++;
	}
	pthread_mutex_unlock(&lock);
	(*env)->SetIntField(env, out, (*env)->GetFieldID(env, cls, "runStepState", "I"), state);
	return out;
}

JNIEXPORT jint JNICALL Java_com_iflytek_singscore_engine_SingScoreEngine_hdu4849d484wdad(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&lock);
	stopped = 1;
	filled = 0;
	pitch = 0;
	pthread_mutex_unlock(&lock);
	return 0;
}

JNIEXPORT void JNICALL Java_com_iflytek_singscore_engine_SingScoreEngine_asd45498dadas478sadf44(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&lock);
	stopped = 1;
	freed = 1;
	pthread_mutex_unlock(&lock);
}
