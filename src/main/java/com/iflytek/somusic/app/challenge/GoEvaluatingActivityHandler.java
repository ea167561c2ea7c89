/*
 * Opens the evaluation screen. When the "ready_check" preference is on (it defaults to true) and
 * the headset is UNPLUGGED, the bundle goes to the headset check screen first; otherwise
 * EvaluatingActivity opens with it directly.
 */
package com.iflytek.somusic.app.challenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.somusic.utility.HeadsetPlugReceiver;

import unnamed.PrefsUtil;

public class GoEvaluatingActivityHandler {
    public static void goToEvaluating(Context context, Bundle bundle) {
        if (PrefsUtil.getPrefBool(context, "ready_check", true)) {
            // Only UNPLUGGED diverts; every other headset state falls through to
            // EvaluatingActivity.
            switch (HeadsetPlugReceiver.getState()) {
                case UNPLUGGED:
                    startCheckHeadActivity(context, bundle);
                    return;
                default:
                    break;
            }
        }
        startEvaluatingActivity(context, bundle);
    }

    private static void startEvaluatingActivity(Context context, Bundle bundle) {
        // The flag is set before startActivity, so it is already true when the activity starts.
        EvaluatingActivity.active = true;
        context.startActivity(new Intent(context, EvaluatingActivity.class).putExtras(bundle));
    }

    private static void startCheckHeadActivity(Context context, Bundle bundle) {
        // The caller's simple class name is stored before CheckHeadActivity starts with the same
        // extras.
        CheckHeadsetActivity.setPendingValue(context.getClass().getSimpleName());
        context.startActivity(new Intent(context, CheckHeadActivity.class).putExtras(bundle));
    }
}
