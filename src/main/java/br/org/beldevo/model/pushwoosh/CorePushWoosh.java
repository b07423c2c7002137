/*
 * Connects one Activity to the Pushwoosh push manager: startAndRegisterPush starts the manager and
 * asks for registration, and stopAndUnregisterForPush asks it to unregister. registerReceivers
 * attaches two broadcast receivers to the stored Context and unregisterReceivers detaches them, so
 * the two calls go in pairs. Registration broadcasts reach checkMessage, which strips one event
 * extra and sets the intent back on the activity.
 */
package br.org.beldevo.model.pushwoosh;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pushwoosh.BasePushMessageReceiver;
import com.pushwoosh.BaseRegistrationReceiver;
import com.pushwoosh.PushManager;

public class CorePushWoosh {
	private Context context;

	private final Activity activity;

	/**
	 * Passes each registration broadcast on to checkMessage of this instance.
	 */
	private final BroadcastReceiver mBroadcastReceiver = new BaseRegistrationReceiver() {
		@Override
		public void onRegisterActionReceive(Context context, Intent intent) {
			checkMessage(intent);
		}
	};

	private BroadcastReceiver mReceiver = new BasePushMessageReceiver() {
		@Override
		protected void onMessageReceive(Intent intent) {
		}
	};

	public CorePushWoosh(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	public void startAndRegisterPush() {
		PushManager manager = PushManager.getInstance(context);
		try {
			// A startup failure is swallowed so that the registration request below is still made.
			manager.onStartup(context);
		} catch (Exception psae) {
			// ignored
		}
		manager.registerForPushNotifications();

	}

	public void stopAndUnregisterForPush() {
		PushManager manager = PushManager.getInstance(context);
		manager.unregisterForPushNotifications();
	}

	public void registerReceivers() {
		IntentFilter intentFilter = new IntentFilter(
				context.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");
		// Only broadcasters that hold the package's C2D_MESSAGE permission are delivered to this
		// receiver, and both action strings are built from the package name.
		context.registerReceiver(mReceiver, intentFilter, context.getPackageName()
				+ ".permission.C2D_MESSAGE", null);

		context.registerReceiver(mBroadcastReceiver, new IntentFilter(
				context.getPackageName() + ".com.pushwoosh.REGISTER_BROAD_CAST_ACTION"));
	}

	public void unregisterReceivers() {
		// Each unregister call sits in its own try block, so an exception such as the one Android
		// throws for a receiver that was never registered does not stop the other receiver from
		// being removed.
		try {
			context.unregisterReceiver(mReceiver);
		} catch (Exception e) {
			// pass through
		}

		try {
			context.unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			// pass through
		}
	}

	public void checkMessage(Intent intent) {
		// A null intent is ignored, so resetIntentValues and setIntent are skipped.
		if (intent != null) {
			if (intent.hasExtra(PushManager.PUSH_RECEIVE_EVENT)) {
			} else if (intent.hasExtra(PushManager.REGISTER_EVENT)) {
			} else if (intent.hasExtra(PushManager.UNREGISTER_EVENT)) {
			} else if (intent.hasExtra(PushManager.REGISTER_ERROR_EVENT)) {
			} else if (intent.hasExtra(PushManager.UNREGISTER_ERROR_EVENT)) {
			}

			resetIntentValues(intent);
		}
	}

	// Removes the first pushwoosh event extra found in the intent and sets
	// the intent back on the activity.
	private void resetIntentValues(Intent mainIntent) {
		if (mainIntent.hasExtra(PushManager.PUSH_RECEIVE_EVENT))
			mainIntent.removeExtra(PushManager.PUSH_RECEIVE_EVENT);
		else if (mainIntent.hasExtra(PushManager.REGISTER_EVENT))
			mainIntent.removeExtra(PushManager.REGISTER_EVENT);
		else if (mainIntent.hasExtra(PushManager.UNREGISTER_EVENT))
			mainIntent.removeExtra(PushManager.UNREGISTER_EVENT);
		else if (mainIntent.hasExtra(PushManager.REGISTER_ERROR_EVENT))
			mainIntent.removeExtra(PushManager.REGISTER_ERROR_EVENT);
		else if (mainIntent.hasExtra(PushManager.UNREGISTER_ERROR_EVENT))
			mainIntent.removeExtra(PushManager.UNREGISTER_ERROR_EVENT);

		activity.setIntent(mainIntent);
	}
}
