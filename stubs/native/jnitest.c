/*
 * Stand-in for the native score-file library (libjnitest) behind com.iflytek.jnitest.JNI.
 * decrypt(path, key) undoes what the stand-in server does to the score files it serves (its
 * "score" route, stubs/server): every byte XORed with the key's bytes in turn. The plain
 * score XML goes to the fixed file that DisplayLyricsHandler reads next.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define PLAIN_FILE "/sdcard/SoMusicDownload/Lyrics/lyrics.xml"

JNIEXPORT jboolean JNICALL Java_com_iflytek_jnitest_JNI_decrypt(JNIEnv *env, jobject self, jstring path, jstring key)
{
	const char *p = (*env)->GetStringUTFChars(env, path, NULL);
	const char *k = (*env)->GetStringUTFChars(env, key, NULL);
	size_t klen = strlen(k), i = 0;
	FILE *in = fopen(p, "rb"), *out = in ? fopen(PLAIN_FILE, "wb") : NULL;
	int c, ok = in != NULL && out != NULL && klen > 0;
	while (ok && (c = fgetc(in)) != EOF) {
		fputc(c ^ (unsigned char) k[i % klen], out);
		i++;
	}
	if (in)
		fclose(in);
	if (out && fclose(out) != 0)
		ok = 0;
	(*env)->ReleaseStringUTFChars(env, path, p);
	(*env)->ReleaseStringUTFChars(env, key, k);
	return ok ? JNI_TRUE : JNI_FALSE;
}
