/*
 * Plain holder for one scoring result; the constructor sets index to -1 and every other field to
 * 0.
 */
package com.iflytek.singscore.engine;

public class AiSingOutputToken
{
	public int index; //对应歌词句子
	public int type;   //当前歌词是否有效 0 - 无效 1 - 有效
	public int score;  //歌词评分(0-100)
	public int getResultState; //如果不是有效一句，则getResultState为NO_RESULT_STATE;
	public int runStepState;
	
	public AiSingOutputToken()
	{
		index = -1;   //-1为初始化值
		type = 0;
		score = 0;
		getResultState = 0;
		runStepState = 0;
	}
}
