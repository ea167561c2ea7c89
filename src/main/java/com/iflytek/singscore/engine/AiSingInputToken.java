package com.iflytek.singscore.engine;

/**
 * Mutable holder; arrays of these are passed to SingScoreEngine's native method.
 */
public class AiSingInputToken
{
	public String word; // gb2312编码，对应的歌词
	public short type; // 歌词类型 0 - 正常类型 1 - 衬词（忽略计算）
	public short pitch; // 输入原始音高
	public long beginTime; // 开始时间(单位：ms)
	public long endTime; // 结束时间(单位：ms)
	public int index; //用于标识具体哪一个字？ 计算过程中，index 不能<0，且要具有一定的顺序性（第一个token.index=0,第二token.index=1，第三个token.index=2，……）。
}
