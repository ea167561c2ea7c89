/*
 * Reads a challenge ranking response into a QueryChallengeChartResult. It first takes the first
 * value of each header tag in a fixed order and routes each value by its index to the matching
 * setter. It then walks the challenger values and builds one UserInfo per challenger from the
 * lists at the same index.
 */
package com.iflytek.somusic.http.request.querychallengechart;

import android.util.Log;

import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.BaseResultParser;

import java.util.List;

import unnamed.UserInfo;
import unnamed.XmlNodeReader;

/**
 * 挑战排行查询结果
 * 解析
 */
public class QueryChallengeChartResultParser extends BaseResultParser
{
    @Override
    protected BaseResult parseNode(XmlNodeReader reader) {
        //挑战排行查询结果
        QueryChallengeChartResult result = new QueryChallengeChartResult();
        //XML标签数组
        String[] query = new String[]{"total", "start", "count", "cacheid","desc"};
        //当前标签的值
        String elem;
        //依次读取各标签的值并赋值给result
        for(int n=0; n<query.length; n++){
        	// Only the first value of each tag is used. The index n picks the setter, so
        	// reordering the query array would send values to the wrong fields.
        	elem = (String)reader.getTagValues(query[n]).get(0);
        	Log.e("error", query[n]);
        	// A null value skips its setter and leaves that field at its default of 0 or null.
        	if(elem != null){
        		// Indexes 0 to 2 are parsed as int, and non-numeric text throws
        		// NumberFormatException. For example, a total of 25 stores 25.
        		if(n == 0){
        			//总数
        			result.setTotal(Integer.parseInt(elem));
        		}else if(n == 1){
        			//开始排名
        			result.setStart(Integer.parseInt(elem));
        		}else if(n == 2){
        			//返回排行数目
        			result.setCount(Integer.parseInt(elem));
        		}else if(n == 3){
        			//缓存索引
        			result.setCacheId(elem);
        		}else{
        			//描述
        			result.setDesc(elem);
        		}
        	}
        }
        Log.e("ERROR", "getResult到此处没有问题");
        //XML文档中List具体内容解析并赋值
        List challenger = reader.getTagValues("challenger");
        List score = reader.getTagValues("score");
        List time = reader.getTagValues("time");
        List choosecount = reader.getTagValues("choosecount");
        
        // The challenger list sets the loop length. The score, time and choosecount lists are read
        // at the same index, so each must have at least as many values as there are challengers.
        for (int i=0; i < challenger.size(); i++) {
            UserInfo uInfo = new UserInfo();
            // UserInfo fields are reused to carry ranking data. The name holds the challenger, the
            // phone holds the score, the address holds the time and the email holds choosecount,
            // so readers must use those getters.
            uInfo.setName((String)challenger.get(i));
            uInfo.setPhone((String)score.get(i));
            uInfo.setAddress((String)time.get(i));
            uInfo.setEmail((String)choosecount.get(i));
            result.addEntry(uInfo);
        }
        return result;
    }
}
