/*
 * Timer task that calls the service's pingServer each time the timer runs it.
 */
package co.fentelin;

import java.util.TimerTask;

final class SessionKeepTask extends TimerTask {
	final LoginSessionKeepService service;
	
	SessionKeepTask(LoginSessionKeepService service) {
		this.service = service;
	}
	@Override
	public void run() {
		service.pingServer();
	}
}
