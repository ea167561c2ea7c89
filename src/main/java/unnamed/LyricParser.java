/*
 * Parses timed lyric text into a map from millisecond time to line text, kept sorted by time, and
 * picks a window of lines around a playback position. parse reads an optional global offset, then
 * every run of time tags together with its text. getLines walks the sorted keys up to the given
 * time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricParser
{

    public static LyricParser parse(String text)
    {
        int offset;
        // The offset is in milliseconds, may be negative, and is added to every timestamp.
        Pattern offsetPattern = Pattern.compile("\\[offset:(-?\\d+?)\\]", Pattern.CASE_INSENSITIVE);
        Matcher offsetMatcher = offsetPattern.matcher(text);
        if (offsetMatcher.find())
            offset = Integer.valueOf(offsetMatcher.group(1)).intValue();
        else
            offset = 0;
        LyricParser parser = new LyricParser();
        // Group 1 is the run of one or more tags and group 7 is the text after them, so one line
        // may carry several times.
        Matcher lineMatcher = Pattern.compile("((\\[(\\d+)?:(\\d+)?(\\.(\\d+)?)?\\])+)(.*)?[\\r\\n]?").matcher(text);
        Pattern timePattern = Pattern.compile("\\[(\\d+)?:(\\d+)?(\\.(\\d+)?)?\\]");
        do
        {
            if (!lineMatcher.find())
                break;
            String timeTags = lineMatcher.group(1);
            String lyric = lineMatcher.group(7);
            Matcher timeMatcher = timePattern.matcher(timeTags);
            while (timeMatcher.find()) 
            {
                int minutes = Integer.valueOf(timeMatcher.group(1)).intValue();
                int seconds = Integer.valueOf(timeMatcher.group(2)).intValue();
                String fraction = timeMatcher.group(4);
                int millis;
                if (fraction != null)
                {
                    millis = Integer.valueOf(fraction).intValue();
                    // two digits are hundredths of a second
                    if (fraction.length() == 2)
                        millis *= 10;
                } else
                {
                    millis = 0;
                }
                // Example: [01:02.34] with offset 0 gives 34*10 = 340 ms, so (60+2)*1000+340 =
                // 62340.
                int time = (minutes * 60 + seconds) * 1000 + millis + offset;
                // Every tag of a line maps to the same text; a later line with an equal time
                // replaces the earlier one.
                parser.lines.put(Integer.valueOf(time), lyric);
            }
        } while (true);
        return parser;
    }

    public LyricParser()
    {
        lines = new TreeMap();
    }

    /**
     * Returns 2*linesAfter+1 entries: linesAfter earlier lines, the current line, then linesAfter
     * later lines, padded with empty strings. Returns null when nothing was parsed.
     */
    public List getLines(int time, int linesAfter) {
        if(this.lines.size() > 0) {
            if(linesAfter < 0) {
                linesAfter = 0;
            }

            int linesBefore = linesAfter + 1;
            List result = new ArrayList();

            for(int index = 0; index < linesBefore; ++index) {
                result.add("");
            }

            Iterator iterator = this.lines.keySet().iterator();

            while(iterator.hasNext()) {
                Integer key = (Integer)iterator.next();
                if(time >= key.intValue()) {
                    result.add(this.lines.get(key));

                    // Keeps only the last linesBefore entries, so the window slides forward as
                    // earlier lines are passed.
                    while(result.size() > linesBefore) {
                        result.remove(0);
                    }
                } else {
                    if(linesAfter > 0) {
                        result.add(this.lines.get(key));
                        --linesAfter;
                    }
                    // The first later line was already taken from the iterator, so the loop below
                    // continues with the one after it. Example: times 0, 1000, 2000 and 3000 with
                    // time 1500 and linesAfter 1 give the lines at 0, 1000 and 2000.
                    break;
                }
            }

            for(int index = 0; index < linesAfter; ++index) {
                if(!iterator.hasNext()) {
                    result.add("");
                } else {
                    result.add(this.lines.get(iterator.next()));
                }
            }

            return result;
        } else {
            return null;
        }
    }

    private SortedMap lines;

}
