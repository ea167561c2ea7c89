/*
 * Blocks the calling thread, polling the service's result until a terminal code arrives. It should
 * run off the UI thread.
 */
package unnamed;

import com.iflytek.somusic.app.challenge.EvaluatingService;

public class ScoreWaitRunnable implements Runnable {
    
	final EvaluatingService service;
	
	public ScoreWaitRunnable(EvaluatingService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		// 轮询评分，直到结束
    	int result;
    	
    	while (true) {
			result = EvaluatingService.pollResult(service);
			// -2147483640 sleeps 5 ms before the next poll; 65, -2147483646 or -2147483644 end the
			// loop; any other value polls again at once.
			if (result == -2147483640) {
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			} else if (result == 65
					|| result == -2147483646
					|| result == -2147483644) {											
				break;
			}
    	}
	}

}
