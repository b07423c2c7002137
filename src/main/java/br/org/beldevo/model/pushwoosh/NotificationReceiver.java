/*
 * Turns a push-notification broadcast into a launch of AbrirAppActivity, which receives the push
 * payload both as the original extras and as one JSON string.
 */
package br.org.beldevo.model.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import br.org.beldevo.view.AbrirAppActivity;

import com.pushwoosh.PushManager;
import com.pushwoosh.internal.PushManagerImpl;

import org.json.JSONObject;

/*
 * Apenas para tratar a abertura da aplicação através de uma notificação
 */
public class NotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {

			Bundle extras = PushManagerImpl.preHandlePush(context, intent);
			// When preHandlePush returns null, the broadcast is ignored and postHandlePush is not
			// called.
			if (extras != null) {
				JSONObject data = PushManagerImpl.bundleToJSON(extras);

				Intent openIntent = new Intent(context, AbrirAppActivity.class);
				openIntent.setAction("android.intent.action.OPEN_DOCUMENT");
				// FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called from a
				// receiver's Context, not from an Activity.
				openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				openIntent.putExtras(extras);// bundle
				openIntent.putExtra(PushManager.PUSH_RECEIVE_EVENT, data.toString());// data json

				context.startActivity(openIntent);
				PushManagerImpl.postHandlePush(context, intent);
			}

		}
	}
}
