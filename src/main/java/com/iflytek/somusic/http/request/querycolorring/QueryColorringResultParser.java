/*
 * Reads a colour-ring reply through XmlNodeReader. It takes the first returnresult and desc
 * values, then pairs the key and value tag lists index by index into the result's map.
 */
package com.iflytek.somusic.http.request.querycolorring;

import com.iflytek.somusic.http.request.BaseResult;
import com.iflytek.somusic.http.request.BaseResultParser;

import java.util.ArrayList;

import unnamed.XmlNodeReader;

public class QueryColorringResultParser extends BaseResultParser {

    @Override
    protected BaseResult parseNode(XmlNodeReader nodeReader) {
        QueryColorringResult result = new QueryColorringResult();

        String[] labelNames = {"returnresult","desc"};
        for (int i = 0; i < labelNames.length; i++) {
            ArrayList<String> values = nodeReader.getTagValues(labelNames[i]);
            // get(0) takes only the first occurrence of each tag. The index i selects the setter,
            // so this array and the if-chain must stay in step.
            String value = values.get(0);
            if (value != null) {
                if (i == 0) {
                    result.setReturnResult(value);
                } else if (i == 1) {
                    result.setDesc(value);
                }
            }
        }
        ArrayList<String> tags = nodeReader.getTagValues("key");
        ArrayList<String> values = nodeReader.getTagValues("value");
        // Null or empty keys are skipped, but the value list must be at least as long as the key
        // list. For example, keys [a, "", b] with values [1, 2, 3] store a→1 and b→3.
        if(tags != null && !tags.isEmpty()){
            for (int i = 0; i < tags.size(); i++) {
                if(tags.get(i)!= null && !tags.get(i).equals("")){

                    result.putResult(tags.get(i), values.get(i));
                }
            }
        }

        return result;
    }
}
