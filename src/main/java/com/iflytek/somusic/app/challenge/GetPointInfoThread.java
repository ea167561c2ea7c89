package com.iflytek.somusic.app.challenge;

import android.util.Log;

import unnamed.HttpFetcher;
import unnamed.XmlParser;
import unnamed.ServiceUrls;

 /**
  * Fetches the user's points over HTTP on its own thread; the score is submitted only after it
  * ends.
  */
 public class GetPointInfoThread extends Thread {
     final DetailedResultActivity activity;
 
     public GetPointInfoThread(DetailedResultActivity it) {
          activity = it;
     }
 
     @Override
     public void run() {
         super.run();
 
         Log.e("个人积分url", ServiceUrls.userPointSessionUrl());
         activity.points = XmlParser.parseIndividualPoints(HttpFetcher.fetchText(activity.getShareUrl()));
     }
 }
