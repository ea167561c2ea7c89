package com.iflytek.somusic.app.challenge;

import android.os.Binder;

/**
 * Local binder; getService returns the service it was built with.
 */
public class EvaluatingService$LocalServiceBinder extends Binder {
    final EvaluatingService service;

    public EvaluatingService$LocalServiceBinder(EvaluatingService service) {
        this.service = service;
    }

    public EvaluatingService getService() {
        return service;
    }
}
