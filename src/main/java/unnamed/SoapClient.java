/*
 * Wraps a ksoap2 call to one web service method: the constructor builds a WebService from the
 * token and the request object from it, addParameter adds properties, and execute or executeRaw
 * sends the request in a SOAP 1.1 envelope and returns the reply body as text. execute also copies
 * session values from the reply headers into static WebService fields, which all later requests
 * share.
 */
package unnamed;

import com.iflytek.entity.WebService;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

/**
 * soap客户端
 * 
 */
public class SoapClient {
	private SoapSerializationEnvelope envelope;// soap信封
	private SoapObject request;// soap请求
	/**
	 * Public and set by setup; it supplies namespace, method name and the transport URL.
	 */
	public WebService service;// Webservice
    
    /**
     * 初始化
     * @param token
     */
    public SoapClient(String token) {
    	setup(token);
    }
    
    /**
     * 执行请求并处理
     * @return 请求后的响应
     */
    public String execute() {
    	envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    	if(envelope == null) {
    		return null;
    	}
    	envelope.bodyOut = request;
    	// dotNet switches ksoap2 to the encoding .NET services expect.
    	envelope.dotNet = true;// 和.net相关//false使用java的
    	envelope.setOutputSoapObject(request);    	
    	AndroidHttpTransport httpTransport = new AndroidHttpTransport(service.getEndpoint());
    	try {
    		// The SOAP action is the namespace followed directly by the method name, with no
    		// separator added here.
    		httpTransport.call(service.getNamespace() + service.getMethodName(), envelope);
			SoapObject response = (SoapObject) envelope.bodyIn;
			// 获取返回的头信息
			Element headElement[] = envelope.headerIn;
			// 判断头信息是否为空，及长度
	        if (headElement == null)
	            headElement = new Element[0];
	        // 循环获取头信息中的值 
	        for (int i = 0; i < headElement.length; i++) {  
	        	// 遍历头信息的子节点
	            for (int n = 0; n < headElement[i].getChildCount(); n++){
	                // Whitespace between header children arrives as text and is skipped. Each
	                // element child's first text node is read; children with no text throw, and
	                // the catch below skips them.
	                if (headElement[i].getType(n) != Node.ELEMENT)
	                	continue;
	                Element content = (Element) headElement[i].getChild(n);
	                String text = null;
	                try {
	                	// 获取头信息节点下的值
	                    text = content.getText(0);
	                }catch(Exception e){
	                	// 节点下没有文本时忽略
	                }
	                if (text != null){	
	                	// 判断该头信息节点下是否有值，如果有值判断键值与，本地的键值是否相同，如果相同利用实体类对该键进行赋值
	                	if(content.getName().equals("UserInfo")) {
	                		 // UserInfo, SessionID and FT header values replace
	                		 // WebService.serviceUrl, mgsSessionId and sessionId; headers without
	                		 // text leave them as they were.
	                		 WebService.serviceUrl = text;
	                	}
	                	if(content.getName().equals("SessionID")) {
	                    	WebService.mgsSessionId = text;
	                	}
	                	if(content.getName().equals("FT")) {
	                		WebService.sessionId = text; 
	                	}
	                }
	            }
	        }
			// IO and XML parse failures are printed and give null, as does an empty body.
			return (response == null) ? null : response.toString();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return null;
    }
    
    /**
     * 初始化soap
     * @param token
     */
    public void setup(String token) {
    	// Must run before addParameter, which writes into the request built here; calling it again
    	// starts a new request without the earlier parameters.
    	service = new WebService(token);
    	request = service.createSoapObject();
    }
    
    /**
     * 添加Soap参数
     * @param name 参数名称
     * @param value 参数值
     */
    public void addParameter(String name, String value) {
    	request.addProperty(name, value);
    }
    
    /**
     * 执行请求，返回响应体的文本
     * @return 响应体的文本，失败时为空字符串
     */
    public String executeRaw() {
    	envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    	if(envelope == null) {
    		return null;
    	}
    	envelope.bodyOut = request;
    	envelope.dotNet = true;
    	envelope.setOutputSoapObject(request);
    	
    	// Unlike execute, the transport URL here is service.getToken(), and reply headers are not
    	// read.
    	AndroidHttpTransport httpTranstport = new AndroidHttpTransport(service.getToken());
    	String token = "";
    	try {
    		httpTranstport.call(service.getNamespace() + service.getMethodName(), envelope);
    		// Failures are printed and leave token empty, so the caller gets "" rather than null.
    		token = envelope.bodyIn.toString();
    	} catch (IOException e) {
    		e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return (token == null) ? "" : token;		
    }
    
}
