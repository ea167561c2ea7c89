/*
 * Process-wide singleton for app state: the attached context, network mode and carrier, config,
 * search result, listeners and save path. Attaching a context runs carrier and network detection,
 * which may switch to WAP on mobile data. Entering WAP starts a LocalHttpServer, and every mode
 * change re-applies the APN proxy to the JVM properties. The constructor installs CrashLogger,
 * which reports through crashHandler while a context is attached. onMainDestroyed clears the
 * context, so proxy setup, crash toasts and save-path persistence take their no-context paths.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.iflytek.entity.MusicIMCConfig;
import com.iflytek.somusic.app.MainActivity;
import com.iflytek.somusic.http.request.loadconfig.ConfigInfo;
import com.iflytek.somusic.http.request.textsearch.SearchResult;

import java.util.Properties;

public class SoMusicApp {

    /**
     * Null until attachContext or attachMainActivity runs, and null again after onMainDestroyed;
     * CrashLogger, applyProxy and the save-path methods check it.
     */
    Context context = null;

    /**
     * Only ever set to true; detectOperator applies the default APN only while it is true.
     */
    private boolean enabled = true;
    /**
     * 默认是sdcard
     */
    private String savePath = "/sdcard/music";
    private String currentTab = "tab1";
    /**
     * Starts as NET; setNetworkMode acts only on an actual change, so setting NET first does
     * nothing.
     */
    private NetworkMode networkMode = NetworkMode.NET;
    /**
     * Created from the first config that has both a domain and a root, then re-initialised in
     * place, so holders of the reference see the new values.
     */
    private MusicUrlBuilder sessionData;
    
    /**
     * Non-null only in WAP mode; setNetworkMode starts it, and leaving WAP or resetProxy stops it.
     */
    private LocalHttpServer wapSession;
    /**
     * 文字搜索结果数据对象
     */
    private SearchResult searchResult = null;
    /**
     * 主页栏目信息数据更新监听对象
     */
    private QueryResult homeListener = null;
    /**
     * 显示歌词监听对象
     */
    private SongEntry lyricsListener = null;
    /**
     * 配置文件资讯对象
     */
    private ConfigInfo configInfo = null;
    //主界面是否已经被启动
    private boolean mainCreated = false;
    
    private static SoMusicApp instance=null;
    
    
    private Operator operator=Operator.PT;
    /**
     * Base64 of the APN's lyric and path values joined by a colon, or null when either is missing.
     */
    private String proxyToken = null;
    /**
     * Built during construction, so it binds to the looper of the thread that first calls
     * getInstance; that thread must have a Looper, or Handler construction throws.
     */
    CrashMessageHandler crashHandler = new CrashMessageHandler(this);

    /**
     * The constructor is private and runs only on getInstance's first call, so the crash logger is
     * installed once.
     */
    private SoMusicApp() {
    	enabled=true;
    	DebugLog.log("App create");
    	Log.i("somusic", "app create");
    	installCrashLogger();
    }

    public static SoMusicApp getInstance(){
    	if(instance==null){
    		instance=new SoMusicApp();
    		DebugLog.log("------Create App-----");
    	}
    	return instance;
    }

    /**
     * For example, abc becomes 《abc》, and null becomes 《null》.
     */
    public static String wrapBookTitle(String s) {
        return "《" + s + "》";
    }

    /**
     * Keeps one MusicUrlBuilder and re-initialises it rather than replacing it.
     */
    private void updateSession(String host, String path) {
        if (sessionData == null) {
        	sessionData = new MusicUrlBuilder(host, path);
        } else {
        	sessionData.init(host, path);
        }
    }

    /**
     * Reads the preferred APN through ApnManager and either sets or clears the proxy host and
     * port. It then derives the token separately, so the token can be set even when no proxy host
     * is set.
     */
    private void applyProxy() {
    	if (context != null) {
			Log.d("debug", "setProxy");
        	ApnManager apn=new ApnManager(context);
        	SongInfo proxy=apn.getPreferApn();
        	// Album and url serve as the proxy host and port; if either is null, the properties
        	// are cleared instead.
        	if(proxy!=null && proxy.getAlbum()!=null && proxy.getUrl()!=null){
    			Properties p = System.getProperties();
    			p.put("proxySet", "true");
    			p.setProperty("http.proxyHost", proxy.getAlbum());
    			p.setProperty("http.proxyPort", proxy.getUrl());
    
    			Log.i("debug", "proxy:" + proxy.getAlbum());
    			Log.i("debug", "port:" + proxy.getUrl());
    		}else{
    			// An APN without a proxy only clears the proxy; the mode and the local server stay.
    			System.getProperties().remove("http.proxyHost");
    			System.getProperties().remove("http.proxyPort");
    		}
    	
        if (proxy != null && proxy.getLyric() != null && proxy.getPath() != null) {
            String token = proxy.getLyric() + ":" + proxy.getPath();
            // NO_WRAP keeps the output on one line; for example, lyric a and path b give a:b,
            // encoded as YTpi.
            this.proxyToken = android.util.Base64.encodeToString(token.getBytes(), android.util.Base64.NO_WRAP);
        } else {
            this.proxyToken = null;
        }
    } else {
        // When reached from setNetworkMode, this undoes that change: the mode goes back to NET and
        // any local server is stopped.
        resetProxy();
        this.proxyToken = null;
    }
    

    
    }

    /**
     * setDefault replaces any handler set earlier in the process.
     */
    private void installCrashLogger() {
        CrashLogger logger = new CrashLogger(this);
        Thread.setDefaultUncaughtExceptionHandler(logger);
    }

    /**
     * Maps the carrier to YD, LT or PT. For network type 0 it applies the default APN when enabled
     * and not PT, then switches to the APN's mode. Any other type resets to NET with no proxy.
     */
    private void detectOperator() {
    	CarrierDetector carrier = new CarrierDetector(context);
    	if (carrier.getCarrier() == Carrier.China_Mobile) {
    		operator = Operator.YD;
        } else if (carrier.getCarrier() == Carrier.China_Unicom){
        	operator = Operator.LT;
        }
        else
        	operator = Operator.PT;
    	NetworkHelper network=new NetworkHelper(context);
    	int networkType=network.getNetworkType();
    	Log.i("somusic", "networkType:"+networkType);
    	
    	if (networkType == 0) {
    		ApnManager apn=new ApnManager(context);
    		if(enabled&&operator!=Operator.PT){
    			apn.applyDefaultApn();
    		}
    		// setNetworkMode may start or stop the local server and re-applies the proxy, which
    		// reads the context set just before.
    		setNetworkMode(apn.getApnType());
    	}
    	else {
    		resetProxy();
    	}
    }
    
    public void attachContext(Context context) {
        // The context is set before detectOperator runs, because detection and the proxy code read
        // it.
        this.context = context;
        Log.i("somusic", "main is created");
        mainCreated = true;
        detectOperator();
    }

	/**
	 * Runs the same steps as attachContext; the MainActivity is used only as a Context.
	 */
	public void attachMainActivity(MainActivity context) {
        this.context = context;
        Log.i("somusic", "main is created");
        mainCreated = true;
        detectOperator();
	}

    public void setConfigInfo(ConfigInfo config) {
        this.configInfo = config;
        // The config is stored even when it is null or partial; session data changes only when
        // both domain and root are present.
        if (config != null && config.getDomainName() != null && config.getRootName() != null) {
            updateSession(config.getDomainName(), config.getRootName());
        }
    }

    public void setSearchResult(SearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public void setNetworkMode(NetworkMode networkMode) {
        // The same mode again does nothing, so the proxy is not re-applied. NET to WAP starts a
        // server if none exists; WAP to NET stops it and drops it.
        if (this.networkMode != networkMode) {
            this.networkMode = networkMode;
            if (this.networkMode == NetworkMode.WAP) {
                if (wapSession == null) {
                	// The server's root is MusicIMCConfig's root path; toLocalUrl rewrites
                	// addresses under this root.
                	String path=MusicIMCConfig.getApplication().getRootPath();
                    wapSession = new LocalHttpServer(path);
                    try {
                        wapSession.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
            	if(wapSession!=null)
            		wapSession.stop();
            	wapSession = null;
            }
            // Runs on every change, including changes to NET or _3GWAP.
            applyProxy();
        }
    }

    public void setLyricsListener(SongEntry lyricsListener) {
        this.lyricsListener = lyricsListener;
    }

    public void setHomeListener(QueryResult homeListener) {
        this.homeListener = homeListener;
    }

    public ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public void setCurrentTab(String currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * configInfo must be set first, or this throws NullPointerException; the domain and root are
     * joined with no separator.
     */
    public FileConfig getFileConfig() {
        return new FileConfig(configInfo.getDomainName() + configInfo.getRootName());
    }

    public MusicUrlBuilder getSessionData() {
        return sessionData;
    }

    public void setSavePath(String savePath) {
        // The field is always updated, but it is written to the app's private preferences only
        // while a context is attached; getSavePath reads the preference, not this field.
        this.savePath = savePath;
        if (context != null) {
            SharedPreferences settings = context.getSharedPreferences("com.iflytek.somusic", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("SavePath", this.savePath);
            editor.commit();
        }
    }
    
    /** The folder last chosen in the chooser, read back from its preference; null before any. */
    public String getSavePath() {
        return context == null ? null : context.getSharedPreferences("com.iflytek.somusic", Context.MODE_PRIVATE).getString("SavePath", null);
    }

    public Operator getOperator() {
        return operator;
    }
    
    public NetworkMode getNetworkMode() {
    	return networkMode;
    }
    
	
    /**
     * Forces NET directly without going through setNetworkMode, so applyProxy does not run; it
     * also clears the proxy properties and the token and stops any local server.
     */
    public void resetProxy() {
    	networkMode = NetworkMode.NET;
	    Properties p = System.getProperties();
	    p.remove("http.proxyHost");
		p.remove("http.proxyPort");
		proxyToken=null;
        if (wapSession != null) {
            wapSession.stop();
        }
        wapSession = null;
	}

    /**
     * In WAP mode an address under the local server's root is fetched through the local server:
     * http://127.0.0.1:8040 followed by the rest of the address.
     */
    public String toLocalUrl(String url) {
        if (networkMode != NetworkMode.WAP || wapSession == null)
            return url;
        String root = wapSession.rootPath.replaceAll("/$", "");
        return url.startsWith(root + "/") ? "http://127.0.0.1:8040" + url.substring(root.length()) : url;
    }

    public void onMainDestroyed() {
        // With the context cleared, crash toasts, proxy setup and preference writes fall back to
        // their no-context paths until the next attach.
        context = null;
        Log.i("somusic", "main is destroyed");
        mainCreated = false;
    }

    public boolean isMainCreated() {
    	Log.i("somusic", "get main is created ? : " + mainCreated);
        return mainCreated;
    }
    
    

    public boolean isEnabled() {
        return enabled;
    }

    public String getCurrentTab() {
        return currentTab;
    }
    
    public QueryResult getHomeListener() {
        return homeListener;
    }

    public SongEntry getLyricsListener() {
        return lyricsListener;
    }
}
