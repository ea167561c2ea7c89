/*
 * Shows a song's lyric lines, taken from the intent extras, as a full-screen list and tracks one
 * highlighted row through selectedPosition. The item-select, focus and touch listeners receive
 * this activity and use the static helpers to reach its private state. The song's metadata goes
 * into a SongMeta that those listeners read through getSongItem.
 */
package com.iflytek.somusic.app.challenge;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.iflytek.somusic.R;

import com.iflytek.music.HomePageActivity;

import java.util.List;

import unnamed.LyricFocusListener;
import unnamed.LyricItemSelectListener;
import unnamed.LyricTouchListener;
import unnamed.SongMeta;

public class DisplayLyricActivity extends ListActivity implements View.OnClickListener
{

    private SongMeta songItem = null;

    private ImageButton homeButton = null;

    private ImageButton closeButton = null;

    private ImageButton lyricButton = null;

    /**
     * -1 means no row has been highlighted yet.
     */
    private int selectedPosition = -1;

    public static SongMeta getSongItem(DisplayLyricActivity activity)
    {
        return activity.songItem;
    }

    private void clearPreviousHighlight(ListView list)
    {
        // Converts the adapter position to a child index of the visible rows; for example,
        // selected 12 with the first visible row at 10 gives child 2. When the row has scrolled
        // off-screen, getChildAt returns null and nothing is recoloured.
        LinearLayout selectedItemView = (LinearLayout) list.getChildAt(selectedPosition
                - list.getFirstVisiblePosition());

        if (null != selectedItemView)
        {
            // DisplayLyrictAdapter stores each row's TextView as its tag.
            TextView selectedPrevious = (TextView) selectedItemView.getTag();
            selectedPrevious.setTextColor(getResources().getColor(
                    R.drawable.lyric_item_selected_text));
        }
    }

    private void applyHighlight(ListView list, View view, int position)
    {
        TextView lyricCurrent = (TextView) view.getTag();
        lyricCurrent.setTextColor(getResources().getColor(R.drawable.evaluating_result_item_normal_text));

        // The first highlight only records the position. Later ones recolour the previous row
        // first, which works because selectedPosition still holds the old position until the next
        // line.
        if (selectedPosition == -1)
        {
            selectedPosition = position;
        }
        else
        {
            clearPreviousHighlight(list);
            selectedPosition = position;
        }
    }

    public static void unhighlightPrevious(DisplayLyricActivity activity, ListView list)
    {
        activity.clearPreviousHighlight(list);
    }

    public static void highlightItem(DisplayLyricActivity activity, ListView list, View view,
            int position)
    {
        activity.applyHighlight(list, view, position);
    }

    public void onClick(View v)
    {
        if (v == homeButton)
        {
            startActivity(new Intent(this, HomePageActivity.class));
            finish();
        }
        else if (v == closeButton)
        {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.lyric_main);

        Bundle extras = getIntent().getExtras();

        if (extras == null)
        {
            finish();
        }
        else
        {
            homeButton = (ImageButton) findViewById(R.id.homeButton);
            homeButton.setVisibility(View.GONE);
            closeButton = (ImageButton) findViewById(R.id.closeButton);
            homeButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);

            songItem = new SongMeta();

            
            String songname = extras.getString("songname");
            String singer = extras.getString("singer");
            String songId = extras.getString("songid");

            // The fields are packed by position: title holds the song id, artist the song name and
            // album the singer. DisplayLyricsHandler uses title as the request parameter and
            // builds "artist(album)" as the file name.
            songItem.setTitle(songId);
            songItem.setArtist(songname);
            songItem.setAlbum(singer);

            String fullSongName = songname + "(" + singer + ")";
            
            TextView songnameText = (TextView)findViewById(R.id.lyricSong);
            songnameText.setText(songname);
            
            List lyricsList = extras.getStringArrayList("lyricsContent");
            // Each element of the "lyricsContent" list becomes one row.
            DisplayLyrictAdapter dlAdapter = new DisplayLyrictAdapter(this, lyricsList);
            setListAdapter(dlAdapter);

            
            LyricItemSelectListener lyricItemSelectListener = new LyricItemSelectListener(this);
            // Row selection is routed through LyricItemSelectListener, which gets this activity so
            // it can call the highlight helpers.
            getListView().setOnItemSelectedListener(lyricItemSelectListener);

            lyricButton = (ImageButton) findViewById(R.id.lyricButton);
            LyricFocusListener lyricFocusListener = new LyricFocusListener(this);
            LyricTouchListener lyricTouchLisenter = new LyricTouchListener(this);

            lyricButton.setOnFocusChangeListener(lyricFocusListener);
            lyricButton.setOnTouchListener(lyricTouchLisenter);
        }
    }
}
