/*
 * Deletes the downloaded challenge song at the captured position. It drops saved download entries
 * whose title matches, stores the list, and deletes the audio and lyric files. It then removes the
 * download task and either closes the activity or removes the row and reloads.
 */
package unnamed;

import android.content.DialogInterface;

import com.iflytek.somusic.app.challenge.ChallengeTemplateListItoActivity;

import java.io.File;

public class ItoDeleteSongClickListener implements DialogInterface.OnClickListener{

	final ChallengeTemplateListItoActivity activity;
	final int position;
	
	public ItoDeleteSongClickListener(ChallengeTemplateListItoActivity self, int position){
		this.activity=self;
		this.position=position;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// Saved items are reloaded before matching, so the title comparison and the store that
		// follows work on the current list.
		ChallengeTemplateListItoActivity.reloadSavedItems(activity);
		SongMeta now = (SongMeta) ChallengeTemplateListItoActivity.challengeItems.get(this.position);
		for (int i = 0; i < ChallengeTemplateListItoActivity.getSavedItems(activity).size(); i ++) {
			if (((DownloadTaskInfo) ChallengeTemplateListItoActivity.getSavedItems(activity).get(i)).title.equals(now.getTitle())) {
				ChallengeTemplateListItoActivity.getSavedItems(activity).remove(i);
			}
		}
		ChallengeTemplateListItoActivity.storeSavedItems(activity);
		//删除文件
		String w = now.getArtist() + "(" + now.getAlbum() + ")";
		String audioPath = "/sdcard/SoMusicDownload/Audio/" + w + ".mp3";
		String lyricPath = "/sdcard/SoMusicDownload/Lyrics/" + w + ".sc";
		new File(audioPath).delete();
		new File(lyricPath).delete();
		
		ChallengeTemplateListItoActivity.removeDownloadTask(activity, now);

		// When no saved items remain, the activity finishes; otherwise only this position is
		// removed from the static challengeItems.
		if (ChallengeTemplateListItoActivity.getSavedItems(activity).size() == 0) {
			activity.finish();
		} else {
			ChallengeTemplateListItoActivity.challengeItems.remove(this.position);
			activity.loadChallengeData();
		}
	}

}
