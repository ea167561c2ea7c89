/*
 * Finds the device's WAP-style APN in the telephony carriers table, makes it the preferred APN,
 * and reports the network mode implied by the current preferred APN. The constructor reads
 * carrier, mcc and mnc once from CarrierDetector. findDefaultApnId tests rows against those values
 * with matchesApn. applyDefaultApn compares the match with getPreferApn and calls setPreferApn
 * only when they differ. getPreferApn copies the preferred row's columns into a SongInfo, and
 * getApnType checks that object by name prefix.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * APN管理器
 */
public class ApnManager {

    private static final Uri CARRIERS_URI = Uri.parse("content://telephony/carriers");
    private static final Uri PREFER_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    private Context context;
    private List apnList;
    /**
     * Carrier, mcc and mnc are set only in the constructor, so every match and mode check uses the
     * values found at construction time.
     */
    private Carrier carrier;
    private String mcc;
    private String mnc;
    private String simOperator;

    public ApnManager(Context context) {
        this.context = context;
        CarrierDetector detector = new CarrierDetector(context);
        carrier = detector.getCarrier();
        mcc = detector.getMcc();
        mnc = detector.getMnc();
        simOperator = detector.getSimOperator();
        apnList = new ArrayList();
    }

    /**
     * 设定默认的APN
     *
     * @param apnId 数据库id
     */
    private boolean setPreferApn(int apnId) {
        boolean result = false;
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The preferapn URI takes the chosen row's _id under apn_id.
        values.put("apn_id", apnId);
        try {
            resolver.update(PREFER_APN_URI, values, null, null);
            // The follow-up query only checks that the provider returned a cursor, so true means a
            // non-null cursor, not that a row with that _id was found.
            Cursor cursor = resolver.query(PREFER_APN_URI, new String[]{"name", "apn"},
                    "_id=" + apnId, null, null);
            if (cursor != null) {
                result = true;
                cursor.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据特征识别是否为匹配的APN
     */
    private boolean matchesApn(Cursor cursor) {
        // A row matches only when all three tests pass: its apn (or, in the third carrier case,
        // its user) starts with that carrier's WAP prefix, its type is exactly default, and its
        // mcc and mnc equal the detected ones. For example, apn cmwap.x under the first case with
        // type default and matching codes returns true, while type default,supl fails the equals
        // test.
        boolean isWapDevice = false;
        String apn = cursor.getString(cursor.getColumnIndex("apn"));
        String currentMcc = cursor.getString(cursor.getColumnIndex("mcc"));
        String currentMnc = cursor.getString(cursor.getColumnIndex("mnc"));
        String currentType = cursor.getString(cursor.getColumnIndex("type"));
        String user = cursor.getString(cursor.getColumnIndex("user"));
        // A carrier outside these three cases leaves isWapDevice false, so no row can match.
        switch (carrier) {
            case China_Mobile:
                isWapDevice = (apn != null && apn.startsWith("cmwap"));
                break;
            case China_Unicom:
                isWapDevice = (apn != null && (apn.startsWith("uniwap") || apn.startsWith("3gwap")));
                break;
            case China_Telecom:
                isWapDevice = (apn != null && (apn.startsWith("ctwap") || user.startsWith("ctwap")));
                break;
        }
        return isWapDevice && (currentType != null && currentType.equals("default")) &&
                ((currentMcc != null && currentMcc.equals(mcc)) && (currentMnc != null && currentMnc.equals(mnc)));
    }

    /**
     * 从apn数据库中查找默认匹配的APN id
     */
    private int findDefaultApnId() {
        // Walks every row in cursor order and returns the _id of the first row that matchesApn
        // accepts, read as a short. It returns -1 when no row matches or the query gives a null
        // cursor.
        Cursor cursor = context.getContentResolver().query(
                CARRIERS_URI, null, null, null, null);
        if(cursor != null) {
            int recordCount = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; i < recordCount; i++) {
                if (matchesApn(cursor)) {
                    return cursor.getShort(cursor.getColumnIndex("_id"));
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        return -1;
    }

    /**
     * 根据特征将默认APN设为Wap
     */
    public boolean applyDefaultApn() {
        boolean result = false;
        // An unknown carrier returns false before any database access.
        if (carrier == Carrier.Unknown) {
            result = false;
        }else {
            int apnId = findDefaultApnId();
            if(apnId == -1) {
                result = false;
            }else if(getPreferApn() != null && apnId == getPreferApn().getDuration()){
                result = true;
            }else {
                // Returns true after the update whatever setPreferApn itself reports.
                setPreferApn(apnId);
                result = true;
            }
        }

        return result;
    }

    /**
     * 根据设定的默认APN获取网络类型
     */
    public NetworkMode getApnType() {
        // The apn column sits in the artist field. No preferred APN, or a name without a known WAP
        // prefix, gives NET.
        SongInfo songInfo = getPreferApn();
        if (songInfo != null) {
            // The cases have no break, so a name that misses one case's prefix is tested by each
            // following case before default returns NET. For example, under the first case an apn
            // of 3gwap falls into the next case and returns _3GWAP.
            switch (carrier) {
                case China_Mobile:
                    if (songInfo.getArtist().startsWith("cmwap")) {
                        return NetworkMode.WAP;
                    }
                case China_Unicom:
                    if (songInfo.getArtist().startsWith("uniwap")) {
                        return NetworkMode.WAP;
                    } else if (songInfo.getArtist().startsWith("3gwap")) {
                        return NetworkMode._3GWAP;
                    }
                case China_Telecom:
                    // The lyric field holds the APN's user column.
                    if (songInfo.getArtist().startsWith("ctwap") || songInfo.getLyric().startsWith("ctwap")) {
                        return NetworkMode.WAP;
                    }
                default:
                    return NetworkMode.NET;
            }
        }
        return NetworkMode.NET;
    }

    /**
     * 查询设定默认APN
     */
    public SongInfo getPreferApn() {
        SongInfo songInfo = null;
        Cursor cursor = context.getContentResolver().query(PREFER_APN_URI, null, null, null, null);
        // A null or empty cursor leaves songInfo null, which callers treat as no preferred APN;
        // only the first row is read.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            int idIndex = cursor.getColumnIndex("_id");// APN的ID号,setPreferApn()时需要
            int apnNameIndex = cursor.getColumnIndex("name");
            int apnIndex = cursor.getColumnIndex("apn");
            int proxyIndex = cursor.getColumnIndex("proxy");
            int portIndex = cursor.getColumnIndex("port");
            int userIndex = cursor.getColumnIndex("user");
            int passwordIndex = cursor.getColumnIndex("password");

            // Each column is copied only if the provider exposes it. The fields are reused:
            // duration takes _id, title name, artist apn, album proxy, url port, lyric user, and
            // path password.
            SongInfo info = new SongInfo(this);
            if (idIndex != -1) {
                info.setDuration(cursor.getShort(idIndex));
            }
            if (apnNameIndex != -1) {
                info.setTitle(cursor.getString(apnNameIndex));
            }
            if (apnIndex != -1) {
                info.setArtist(cursor.getString(apnIndex));
            }
            if (proxyIndex != -1) {
                info.setAlbum(cursor.getString(proxyIndex));
            }
            if (portIndex != -1) {
                info.setUrl(cursor.getString(portIndex));
            }
            if (userIndex != -1) {
                info.setLyric(cursor.getString(userIndex));
            }
            if (passwordIndex != -1) {
                info.setPath(cursor.getString(passwordIndex));
            }

            NetworkHelper helper = new NetworkHelper(context);
            String cur = helper.getExtraInfo();
            // 按当前网络的附加信息修正联通APN名称
            if (cur != null) {
                if (cur.startsWith("uniwap")) {
                    info.setArtist("uniwap");
                } else if (cur.startsWith("3gwap")) {
                    info.setArtist("3gwap");
                }
            }
            cursor.close();
            songInfo = info;
        }
        return songInfo;
    }
}
