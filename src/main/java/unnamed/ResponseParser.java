/*
 * Pulls values out of a flattened reply string made of key=value; pairs. parseByType creates the
 * target entity and runs the matching parser, which reads each field by key through findValue,
 * while answer options and ring models are read from the brace blocks after their keys. findValue,
 * parseAnswerOptions and parsePhoneRingModels rewrite response without spaces, so later lookups
 * see that stripped text.
 */
package unnamed;

import com.iflytek.entity.GetAnswer;
import com.iflytek.entity.GetQuestion;
import com.iflytek.entity.MusicIMCConfig;
import com.iflytek.entity.PhoneRingModel;

import java.util.ArrayList;

/**
 * 信息解析器
 *
 */
public class ResponseParser {
	public String response;// 响应文本
	public GetQuestion question;// 问题
	public GetAnswer answer;// 答案
	public DownloadRecord credit;// 打榜结果
	
	public ResponseParser(String response) {
		this.response = response;
	}
	
	public PhoneRingModel parsePhoneRingModel(String[] values) {
		PhoneRingModel prm = new PhoneRingModel();
		prm.resourceNo = (findField(values, "RingNo"));
		prm.songName = (findField(values, "RingName"));
		prm.songerName = (findField(values, "SingerName"));
		
		prm.downloadUrl = (findField(values, "RingUrl"));
		
		prm.cpNo = (findField(values, "CpNo"));
		prm.cpName = (findField(values, "CpName"));
		prm.price = (findField(values, "Price"));
		prm.fileSize = (findField(values, "FileSize"));
		prm.filePlayTime = (findField(values, "FilePlayTime"));
		prm.ringFileType = (findField(values, "RingFileType"));
		prm.ringType = (findField(values, "RingType"));
		prm.lyricUrl = (findField(values, "LyricUrl"));
		prm.orderCount = (findField(values, "OrderCount"));
		prm.useType = (findField(values, "UseType"));
		prm.productType = (findField(values, "ProductType"));
		return prm;
	}
	
	/**
	 * 从返回的响应中找到对应key的值
	 * @param key 
	 * @return 返回的值
	 */
	public String findValue(String key) {
		if (response == null || response.equals("")) {
			return "";
		}
		// Every space is removed, inside values too, and the stripped text is kept in the field.
		response = response.trim().replaceAll(" ", "");
		int index = response.indexOf(key);
		if (index == -1) {
			return "";
		}
		// The value ends at the first ';' after the key, which must be present or substring
		// throws. E.g. for "IsSuccess=true;ReturnCode=0;" and key "ReturnCode=", newStr is
		// "ReturnCode=0" and "0" is returned.
		int end = response.indexOf(";", index);
		String newStr = response.substring(index, end);
		String valueStr[] = newStr.split("=");
		if (valueStr.length > 1) {
			return valueStr[1];
		} else {
			return "";
		}
		
	}
	
	/**
	 * 从"键=值"形式的字段数组中找到对应key的值
	 * @param key 
	 * @return 返回的值
	 */
	public String findField(String[] fieldValue, String key) {
		// Stays null when no element's name before '=' equals key.
		String returnValue = null;
		for (int i = 0; i < fieldValue.length; i++) {
			String tempValue = fieldValue[i].split("=")[0];
			if (key.equals(tempValue)) {
				if (key.equals("RingUrl")) {
					// Everything after "RingUrl=" is kept, so a URL containing '=' is not cut.
					returnValue = fieldValue[i].substring(fieldValue[i].indexOf("RingUrl=") +8);
				} else {
					// The -1 limit keeps the empty trailing part, so "Price=" yields "" instead of
					// an index error.
					returnValue = fieldValue[i].split("=", -1)[1];
				}
				break;
			}
		}
		return returnValue;
	}
	
	/**
	 * 解析問題
	 */
	public void parseQuestion() {
		// IsSuccess other than "true" sets false; a missing one leaves success at its default.
		if (findValue("IsSuccess=") != null &&
				!findValue("IsSuccess=").equals("")) {
			if (findValue("IsSuccess=").equals("true")) {
				question.success = true;
			} else {
				question.success = false;
			}
		}
		question.returnCode = findValue("ReturnCode=");
		question.description = findValue("Description=");
		question.randomId = findValue("QuestionIdentifier=");
		question.questionText = findValue("QuestionDes=");
		question.musicUrl = findValue("QuestionListenUrl=");
		question.options = parseAnswerOptions();
		question.gameType = findValue("GameType=");
		question.questionId = findValue("QuestionID=");
		question.resourceType = findValue("ResourceType=");
		question.resourceNo = findValue("ResourceNo=");
		if (findValue("Price=") != null &&
				!findValue("Price=").equals("")) {
			// Price must be an integer string or parseInt throws.
			question.price = Integer.parseInt(findValue("Price="));
		}
		question.singerName = findValue("Singer=");
		question.expireDate = findValue("ExpireDate=");
		question.songName = findValue("ResoureName=");
		question.songNo = findValue("SongNo=");
	}
	
	/**
	 * 根据请求类型，解析相应的数据
	 * @param type 0 问题，1 答案，2 打榜结果
	 */
	public void parseByType(int type) {
		// Any other type leaves all results unchanged; each parse method expects its target
		// created here first.
		switch (type) {
		case 0:
			question = new GetQuestion();
			parseQuestion();
			break;
		case 1:
			answer = new GetAnswer();
			parseAnswer();
			break;
		case 2:
			credit = new DownloadRecord();
			parseMarkResult();
			break;
		}
	}

	/**
	 * 解析答案
	 */
	public void parseAnswer() {
		// Keys here carry no '=', so findValue("IsSuccess") matches the first place that text
		// occurs, even inside another key.
		if (findValue("IsSuccess").equals("true")) {
			answer.success = true;			
		} else {
			answer.success = false;
		}
		answer.returnCode = findValue("ReturnCode");
		answer.description = findValue("Description");
		if (findValue("isRightAnswer").equals("true")) {
			answer.correct = true;
		} else {
			answer.correct = false;
		}
		answer.pointThisMonth = findValue("PointThisMonth");
		answer.levelDesc = findValue("LevelDesc");
		// Ring models are read only for the music_lft project.
		if (MusicIMCConfig.getApplication().getProjectName().equals("music_lft")) {
			answer.phoneRingModels = parsePhoneRingModels();			
		}
	}
	
	/**
	 * 解析我的积分和积分等级
	 */
	public void parseMarkResult() {
		if (findValue("IsSuccess").equals("true")) {
			credit.setEnabled(true);
		} else {
			credit.setEnabled(false);
		}
		// ReturnCode, Description, TotalPoint, FirstMarkTime, LastMarkTime and UserMonRanking go
		// to the record's name, url, cover, filePath, author and album.
		credit.setName(findValue("ReturnCode"));
		credit.setUrl(findValue("Description"));
		if (findValue("AddedPoint").equals("")) {
			credit.setProgress(0);	
		} else {
			// A non-numeric AddedPoint throws NumberFormatException.
			credit.setProgress(Integer.valueOf(findValue("AddedPoint")));
		}
		credit.setCover(findValue("TotalPoint"));
		credit.setFilePath(findValue("FirstMarkTime"));
		credit.setAuthor(findValue("LastMarkTime"));
		credit.setAlbum(findValue("UserMonRanking"));
	}
	
	/**
	 * 解析问题的答案选项
	 * @return 返回答案列表
	 */
	public ArrayList parseAnswerOptions() {
		this.response = response.trim().replaceAll(" ", "");
		ArrayList answerOptions = new ArrayList();
		int index = response.indexOf("AnswerOptions");
		int start = response.indexOf("{", index);
		// The options are the text between the first '{' after AnswerOptions and the next '}'.
		int end = response.indexOf("}", start);
		String newStr = response.substring(start+1, end);
		// Empty braces give no options; otherwise, e.g. "string=A;string=B;" splits into two pairs
		// (the trailing empty part is dropped) and yields [A, B].
		String valueStr[] = newStr.length() == 0 ? new String[0] : newStr.split(";");
		for (int i=0; i<valueStr.length; i++) {
			answerOptions.add(valueStr[i].split("=")[1]);
		}
		return answerOptions;
	}

	/**
	 * 解析电话铃音的实体
	 * @return  返回解析出的铃音实体
	 */
	public ArrayList parsePhoneRingModels() {
		PhoneRingModel first = new PhoneRingModel();
		PhoneRingModel last = new PhoneRingModel();
		this.response = response.trim().replaceAll(" ", "");
		ArrayList prms = new ArrayList();
		// Only the first and last PhoneRingModel blocks are read, so the list always has two
		// entries, holding the same ring twice when there is one block.
		int index = response.indexOf("PhoneRingModel=anyType");
		int start = response.indexOf("{", index);
		int end = response.indexOf("}", start);
		String newStr = response.substring(start + 1, end);
		String valueStr[] = newStr.split(";");
		first = parsePhoneRingModel(valueStr);						
		prms.add(first);
		
		index = response.lastIndexOf("PhoneRingModel=anyType");
		start = response.indexOf("{", index);
		end = response.indexOf("}", start);
		newStr = response.substring(start + 1, end);
		valueStr = newStr.split(";");
		last = parsePhoneRingModel(valueStr);						
		prms.add(last);
		return prms;
	}
}
