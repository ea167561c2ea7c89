/*
 * Parses a score XML document into a DOM once, in the constructor, then walks it to build either
 * sing tokens or lyric lines. Words and tones are matched by position. A single counter steps
 * through all tone and word elements in document order and advances once for each element child of
 * a sentence, so the nth such child is paired with the nth tone and the nth word. parseSingTokens
 * packs its results into a PagedResult, reusing that object's fields for the time offset, the
 * pitch range and the type.
 */
package unnamed;

import com.iflytek.singscore.engine.AiSingInputToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlScoreParser {

	private Element root = null;

	public XmlScoreParser(InputStream fileInputStream) throws IOException, ParserConfigurationException, SAXException {
		DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		Document document = documentBuilder.parse(fileInputStream);
		root = document.getDocumentElement();
	}

	// 获得标签数据
	private String getTagValue(String tag) {
		NodeList nodes = getTagNodes(root, tag);
		// Uses the first matching element anywhere below the root and its first child's text; no
		// match gives null.
		return nodes != null && nodes.getLength() > 0 ? nodes.item(0).getFirstChild().getNodeValue() : null;
	}
	
	// 获得标签
	private NodeList getTagNodes(Element root, String tag) {
		// A root with no children gives null, which callers treat as no tags at all.
		return root.hasChildNodes() ? root.getElementsByTagName(tag) : null;
	}

	/**
	 * 获得type标签的值
	 * 
	 * @return type值，不存在时为0
	 */
	public int getType() {
		String strCount = getTagValue("type");
		// A missing type tag gives 0; a non-numeric value throws NumberFormatException.
		return strCount == null ? 0 : Integer.parseInt(strCount);
	}

	/**
	 * 解析乐谱中的演唱单元
	 * 
	 * @return 包含演唱单元列表及音高范围的结果
	 */
	public PagedResult parseSingTokens() {

		PagedResult dataList = new PagedResult();

		List items = new ArrayList(); // 全局列表
		// Starting at the extremes of short lets the first pitch read set both bounds. With no
		// pitches, the range stays inverted at 32767 and -32768.
		short minPitch = 0x7FFF, maxPitch = (short) 0x8000;

		NodeList sentences = getTagNodes(root, "sentence");
		NodeList tones = getTagNodes(root, "tone");
		NodeList words = getTagNodes(root, "word");
		int i = 0;
		if (sentences != null && tones != null && words != null) {

			boolean firstProcess = true;
			for (int s = 0; s < sentences.getLength(); s++) {
				Node sentence = sentences.item(s);
				if(sentence.hasChildNodes()){
					for(int j = 0; j< sentence.getChildNodes().getLength(); j++){
						if(sentence.getChildNodes().item(j).getNodeType() != Node.ELEMENT_NODE){
							continue;
						}
						// Once tones or words run out, no more tokens are made. A tone without
						// attributes leaves the counter where it is, so no later token is made
						// either. The sentence still gets its end marker.
						if (i < tones.getLength() && i < words.getLength() && tones.item(i).hasAttributes()) {
							int pos;
							AiSingInputToken item = new AiSingInputToken();
	
							// parse tone node
							NamedNodeMap attributes = tones.item(i).getAttributes();
							for (pos = 0; pos < attributes.getLength(); pos++) {
								if (attributes.item(pos).getNodeName().equals("begin")) {
									// The attribute is in seconds and becomes milliseconds,
									// truncated; for example, begin 12.5 gives 12500.
									item.beginTime = (long) (Double.parseDouble(attributes.item(pos).getNodeValue()) * 1000);
									// The first begin time minus 5000 ms becomes the offset stored
									// in pageCount. With a first begin of 12.5, the offset is 7500
									// and that token starts at 5000.
									if(firstProcess){
										// 以第一个音提前5秒作为时间偏移
										dataList.pageCount = (int) (item.beginTime - 5000);
										firstProcess = false;
									}
									item.beginTime -= dataList.pageCount;
								} else if (attributes.item(pos).getNodeName().equals("end")) {
									item.endTime = (long) (Double.parseDouble(attributes.item(pos).getNodeValue()) * 1000);
									// End times are shifted by the same offset as begin times.
									item.endTime -= dataList.pageCount;
								} else if (attributes.item(pos).getNodeName().equals("pitch")) {
									short pitch = Short.parseShort(attributes.item(pos).getNodeValue());
									item.pitch = pitch;
									if (minPitch > pitch) {
										minPitch = pitch;
									}
									if (maxPitch < pitch) {
										maxPitch = pitch;
									}
								}
	
							}
	
							// parse word node
							item.index = items.size();
							item.type = 84;
							if (words.item(i).hasChildNodes()) {
								item.word = words.item(i).getFirstChild().getNodeValue(); // 把读到的字符串放到指定结构体里面
							} else {
								item.word = "";
							}
							items.add(item);
							i++;
						}
					}
					//添加一句结束标识
					AiSingInputToken item = new AiSingInputToken();
					item.index = items.size();
					item.type = 83;
					// The sentence marker copies the end time of the token just before it in the
					// list.
					item.endTime = ((AiSingInputToken)items.get(item.index - 1)).endTime;
					items.add(item);
				}
			}

		}
		// 添加一个结束标识
		{
			// Appended even when the document has no sentences, so the returned list is never
			// empty.
			AiSingInputToken item = new AiSingInputToken();
			item.index = items.size();
			item.type = 65;
			items.add(item);
		}
		// PagedResult fields are reused: total holds the type tag, pageSize the highest pitch and
		// pageIndex the lowest.
		dataList.setTotal(getType());
		dataList.setItems(items);
		dataList.setPageSize(maxPitch);
		dataList.setPageIndex(minPitch);
		return dataList;
	}

	/**
	 * Builds one string for each sentence that has children, joining its words with no separator
	 * and using the same positional counter as parseSingTokens. A word without text adds nothing
	 * but still advances the counter.
	 */
	public ArrayList parseLyrics() {

		ArrayList lyricsList = new ArrayList(); // 全局列表

		NodeList sentences = getTagNodes(root, "sentence");
		NodeList words = getTagNodes(root, "word");
		int i = 0;
		if (sentences != null && words != null) {
			for (int s = 0; s < sentences.getLength(); s++) {
				String lyrics = "";
				Node sentence = sentences.item(s);
				if(sentence.hasChildNodes()){
					for(int j = 0; j< sentence.getChildNodes().getLength(); j++){
						if(sentence.getChildNodes().item(j).getNodeType() != Node.ELEMENT_NODE){
							continue;
						}
						if (i < words.getLength()){
							if(words.item(i).hasChildNodes()){
								lyrics += words.item(i).getFirstChild().getNodeValue();
							}
							
							i++;
						}
					}
					// 添加一句歌词
					lyricsList.add(lyrics);
				}
			}
		}
		return lyricsList;
	}
}
