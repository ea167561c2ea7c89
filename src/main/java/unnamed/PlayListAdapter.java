/*
 * Shows a list of MusicItem rows, each with a one-based number, the item's name and an icon. The
 * icon depends on whether the row is the playing index and on the player state, which
 * setPlaybackState sets before asking the list to redraw. Rows are inflated once and reused
 * through a PlayListViewHolder kept in the view's tag. Their sizes are scaled from the screen size
 * read in the constructor.
 */
package unnamed;

import com.iflytek.somusic.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class PlayListAdapter extends BaseAdapter {
    
    /**
     * Row height in design units, scaled against the design height in getView.
     */
    private final int itemHeight = 45;
    private LayoutInflater inflater = null;
    private Bitmap fileIcon = null;
    private Bitmap playingIcon = null;
    private Bitmap pausedIcon = null;
    private Bitmap httpIcon = null;
    private List items = null;
    /**
     * A value of -1 means no row is marked as playing.
     */
    private int playingIndex = -1;
    private PlayerState playerState = PlayerState.READY;
    
    /**
     * Fallback screen size, replaced in the constructor by the real one.
     */
    private int screenWidth = 480;
    private int screenHeight = 320;
    

    
    public PlayListAdapter(Context context,List items){
        super();
        
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.playingIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.play_arrow);
        this.pausedIcon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.play_pause);
        this.playingIndex = -1;
        
        this.screenWidth = DisplayUtils.getScreenWidth(context);
        this.screenHeight = DisplayUtils.getScreenHeight(context);
    }
    
    public void setPlaybackState(int playingIndex,PlayerState playerState){
        this.playingIndex = playingIndex;
        this.playerState = playerState;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = null;
        PlayListViewHolder holder = null;
        
        if(convertView == null){
            //layout
            v = this.inflater.inflate(R.layout.playlist_item, null);
            // The integer math multiplies first to keep precision. For example, a width of 720 and
            // a design height of 480 give 720*45/480 = 67.
            v.setMinimumHeight(this.screenWidth*this.itemHeight/ScreenAdapter.getDesignHeight());
            
            // DataViewHolder 
            holder = new PlayListViewHolder();
            // Find View
            holder.indexText = (TextView)v.findViewById(R.id.index);
            holder.iconView = (ImageView)v.findViewById(R.id.icon);
            holder.titleText = (TextView)v.findViewById(R.id.title);
            
            ScreenAdapter.scaleTextView(holder.indexText,this.screenWidth,this.screenHeight);
            ScreenAdapter.scaleTextView(holder.titleText,this.screenWidth,this.screenHeight);
            ScreenAdapter.scaleView(holder.iconView,this.screenWidth,this.screenHeight);
            
            // The width fits the digits of the item count plus one for the dot, at half the text
            // size each, plus screenHeight/64. For example, 120 items, text size 24 and height 320
            // give 4*12+5 = 53.
            int indexLen = Integer.toString(getCount()).length();
            int indexWidth = (indexLen + 1) *  (((int)holder.indexText.getTextSize())/2) + this.screenHeight/64;
            
            // Set only at inflation, so a reused row keeps the width computed from the item count
            // at that time.
            holder.indexText.setWidth(indexWidth);
            
            v.setTag(holder);
        }else{
            //get holder {sub item view}
            v = convertView;
            // A reused row already holds its scaled child views in the tag.
            holder = (PlayListViewHolder) v.getTag();
        }
        
        //set data to view
        holder.indexText.setText(new Integer(position + 1).toString() + ".");
        holder.titleText.setText(((MusicItem)this.items.get(position)).getName());
        
        // The playing row shows the play icon while PLAYING or OPENING and the pause icon while
        // PAUSED. In READY it shows the same source-type icon as any other row.
        if(position == this.playingIndex){
            switch(this.playerState){
                case PLAYING:
                case OPENING:
                    holder.iconView.setImageBitmap(this.playingIcon);
                    break;
                case PAUSED:
                    holder.iconView.setImageBitmap(this.pausedIcon);
                    break;
                default:
                    if(((MusicItem)items.get(position)).getType() == MusicSourceType.File){
                        holder.iconView.setImageBitmap(this.fileIcon);
                    }else{
                        holder.iconView.setImageBitmap(this.httpIcon);
                    }
                    
                    break;
            }
        }else if(((MusicItem)this.items.get(position)).getType() == MusicSourceType.File){
            holder.iconView.setImageBitmap(this.fileIcon);
        }else{
            holder.iconView.setImageBitmap(this.httpIcon);
        }
        return v;
    }

}
