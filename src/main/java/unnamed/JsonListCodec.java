/*
 * Converts lists of MusicItem, DownloadItem or ProgressState objects to one flat JSON object and
 * back, using reflection on each item's own declared fields. Encoding writes itemsCount, then for
 * item i a key className+i holding the runtime class name and a key fieldName+i for each field
 * value. Decoding reads itemsCount, loads each class name, and checks that it is a subtype of the
 * expected base. It then builds the item with its no-argument constructor and copies back every
 * field whose key is present. The three encode/decode pairs differ only in the item type they cast
 * to.
 */
package unnamed;

import com.iflytek.somusic.app.download.DownloadItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonListCodec {
	/**
	 * Example: one item with fields title and id gives the keys itemsCount=1, className0, title0
	 * and id0. Every element must be a MusicItem, or a ClassCastException stops the encoding.
	 * Superclass fields are not written, because only the concrete class's declared fields are
	 * read.
	 */
	public static String encodeList(List list) throws IllegalAccessException, JSONException{
		Field[] fields = null;
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("itemsCount", list.size());
		String TAG_CLASS_NAME = "className";
		int i = 0;
		Iterator iter = list.iterator();
		while(iter.hasNext()) {
			
			MusicItem item = (MusicItem) iter.next();
			fields = item.getClass().getDeclaredFields();
			jsonObj.put(TAG_CLASS_NAME + i, item.getClass().getName());
			for (Field field : fields) {
				field.setAccessible(true);
				// org.json removes a key whose value is null, so a null field leaves no key and
				// keeps its default value when decoded.
				jsonObj.put(field.getName() + i, field.get(item));
			}
			i++;
		}
		return jsonObj.toString();
	}

	public static List decodeList(String myListStr) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException, JSONException {

		List list = new ArrayList();
		
		// A null string gives an empty list. An empty or malformed string makes the JSONObject
		// constructor throw JSONException.
		if (myListStr == null) {
			return list;
		}

		JSONObject jsonObj = new JSONObject(myListStr);
		Object item = null;
		Class<?> clz = null;
		
		String TAG_CLASS_NAME = "className";
		// getInt throws JSONException when itemsCount is missing, so the input must have the shape
		// that encodeList writes.
		int itemsCount = jsonObj.getInt("itemsCount");
		for (int i = 0; i < itemsCount; i++) {
			clz = loadItemClass(jsonObj.getString(TAG_CLASS_NAME + i), MusicItem.class);
			item = clz.newInstance();
			for(Field field : clz.getDeclaredFields()) {
				field.setAccessible(true);
				if(jsonObj.has(field.getName() + i)) {
					// Values come back as the types org.json parsed them to, such as String,
					// Integer or Double. Field.set unboxes and widens them, so a value that cannot
					// convert to the field's type throws IllegalArgumentException.
					field.set(item, jsonObj.get(field.getName() + i));
				}
			}
			
			list.add((MusicItem) item);
		}
		
		return list;
	}
	
	public static String encodeDownloadItems(List list) throws IllegalAccessException, JSONException {
		Field[] fields = null;
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("itemsCount", list.size());
		int i = 0;
		DownloadItem item;
		for(Iterator iterator = list.iterator(); iterator.hasNext(); i++) {
			item = (DownloadItem)iterator.next();
			fields = item.getClass().getDeclaredFields();
			jsonObj.put((new StringBuilder()).append("className").append(i).toString(), item.getClass().getName());
			Field afield[] = fields;
			int j = afield.length;
			for(int k = 0; k < j; k++) {
				Field field = afield[k];
				field.setAccessible(true);
				jsonObj.put((new StringBuilder()).append(field.getName()).append(i).toString(), field.get(item));
			}
		}

		return jsonObj.toString();
	}

	public static List decodeDownloadItems(String myListStr) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException, JSONException {

		List list = new ArrayList();
		
		if (myListStr == null) {
			return list;
		}

		JSONObject jsonObj = new JSONObject(myListStr);
		Object item = null;
		Class<?> clz = null;
		
		String TAG_CLASS_NAME = "className";
		int itemsCount = jsonObj.getInt("itemsCount");
		for (int i = 0; i < itemsCount; i++) {
			clz = loadItemClass(jsonObj.getString(TAG_CLASS_NAME + i), DownloadItem.class);
			item = clz.newInstance();
			for(Field field : clz.getDeclaredFields()) {
				field.setAccessible(true);
				if(jsonObj.has(field.getName() + i)) {
					field.set(item, jsonObj.get(field.getName() + i));
				}
			}
			
			list.add((DownloadItem) item);
		}
		
		return list;
	}
	
	public static String encodeOtherList(List list) throws IllegalAccessException, JSONException {
		Field[] fields = null;
		JSONObject jsonObj = new JSONObject();
		jsonObj.put("itemsCount", list.size());
		int i = 0;
		ProgressState item;
		for(Iterator iterator = list.iterator(); iterator.hasNext(); i++) {
			item = (ProgressState)iterator.next();
			fields = item.getClass().getDeclaredFields();
			jsonObj.put((new StringBuilder()).append("className").append(i).toString(), item.getClass().getName());
			Field afield[] = fields;
			int j = afield.length;
			for(int k = 0; k < j; k++) {
				Field field = afield[k];
				field.setAccessible(true);
				jsonObj.put((new StringBuilder()).append(field.getName()).append(i).toString(), field.get(item));
			}
		}

		return jsonObj.toString();
	}

	public static List decodeOtherList(String myListStr) throws ClassNotFoundException,
			IllegalAccessException, InstantiationException, JSONException {

		List list = new ArrayList();
		
		if (myListStr == null) {
			return list;
		}

		JSONObject jsonObj = new JSONObject(myListStr);
		Object item = null;
		Class<?> clz = null;
		
		String TAG_CLASS_NAME = "className";
		int itemsCount = jsonObj.getInt("itemsCount");
		for (int i = 0; i < itemsCount; i++) {
			clz = loadItemClass(jsonObj.getString(TAG_CLASS_NAME + i), ProgressState.class);
			item = clz.newInstance();
			for(Field field : clz.getDeclaredFields()) {
				field.setAccessible(true);
				if(jsonObj.has(field.getName() + i)) {
					field.set(item, jsonObj.get(field.getName() + i));
				}
			}
			
			list.add((ProgressState) item);
		}
		
		return list;
	}

	/**
	 * Loads the class without running its static initializers. asSubclass throws
	 * ClassCastException for a name that is not a subtype of baseType, before any instance is
	 * created.
	 */
	private static <T> Class<? extends T> loadItemClass(String className, Class<T> baseType)
			throws ClassNotFoundException {
		return Class.forName(className, false, JsonListCodec.class.getClassLoader()).asSubclass(baseType);
	}
	
	
}
