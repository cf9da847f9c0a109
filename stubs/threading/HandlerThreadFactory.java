package threading;

import android.os.HandlerThread;

/**
 * Stand-in for the R8-renamed library class that makes the SDK's background threads: a started
 * HandlerThread of the given name.
 */
public class HandlerThreadFactory {
	public static HandlerThread newHandlerThread(String name) {
		HandlerThread thread = new HandlerThread(name);
		thread.start();
		return thread;
	}
}
