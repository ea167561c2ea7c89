package com.iflytek.singscore.engine;

/**
 * Declares only native methods, which take bytes, AiSingInputToken arrays or a millisecond count
 * and return int, short or AiSingOutputToken.
 */
public class SingScoreEngine {
	public native int hdu4849d484wdad();
	public native int asd4548sd(byte[] input);
	public native int nfdjksf15sdf(AiSingInputToken inputToken[]);
	public native int asdhguys415(long millisecond);
	public native short sdaf45df494sad();
	public native AiSingOutputToken fd4185afewf();
	public native void asd45498dadas478sadf44();	
}
